package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import api.analytics.AnalyticsApi;
import account.auth.AccountService2;

public final class AnalyticsRepositoryFactory implements a<AnalyticsRepository> {
    public final ApiModule module;

    public final m.a.a<AnalyticsApi> dbProvider;

    public final m.a.a<AppRepository> appRepositoryProvider;

    public final m.a.a<AccountService2> analyticsProvider;

    public AnalyticsRepositoryFactory(ApiModule module, m.a.a<AnalyticsApi> dbProvider, m.a.a<AppRepository> appRepositoryProvider, m.a.a<AccountService2> analyticsProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AnalyticsRepository get() {
        AnalyticsRepository repository = module.provideAnalyticsRepository(dbProvider.get(), appRepositoryProvider.get(), analyticsProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<AnalyticsRepository> create(ApiModule module, m.a.a<AnalyticsApi> dbProvider, m.a.a<AppRepository> appRepositoryProvider, m.a.a<AccountService2> analyticsProvider) {
        return new AnalyticsRepositoryFactory(module, dbProvider, appRepositoryProvider, analyticsProvider);
    }
}
