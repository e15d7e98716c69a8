package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import api.analytics.AnalyticsApi;
import account.auth.AccountService2;

public final class AnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
    public final ApiModule module;

    public final javax.inject.Provider<AnalyticsApi> dbProvider;

    public final javax.inject.Provider<AppRepository> appRepositoryProvider;

    public final javax.inject.Provider<AccountService2> analyticsProvider;

    public AnalyticsRepositoryFactory(ApiModule module, javax.inject.Provider<AnalyticsApi> dbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountService2> analyticsProvider) {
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

    public static Factory<AnalyticsRepository> create(ApiModule module, javax.inject.Provider<AnalyticsApi> dbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountService2> analyticsProvider) {
        return new AnalyticsRepositoryFactory(module, dbProvider, appRepositoryProvider, analyticsProvider);
    }
}
