package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import account.auth.AccountService2;
import app.billing.BillingClient;
import app.repository.store.StartupRepository;
import app.analytics2.AppLogger;

public final class ThreadRepositoryFactory implements a<BillingClient> {
    public final ApiModule module;

    public final m.a.a<AppLogger> localDbProvider;

    public final m.a.a<AppRepository> appRepositoryProvider;

    public final m.a.a<AccountService2> analyticsProvider;

    public final m.a.a<StartupRepository> gatewayProvider;

    public ThreadRepositoryFactory(ApiModule module, m.a.a<AppLogger> localDbProvider, m.a.a<AppRepository> appRepositoryProvider, m.a.a<AccountService2> analyticsProvider, m.a.a<StartupRepository> gatewayProvider) {
        this.module = module;
        this.localDbProvider = localDbProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public BillingClient get() {
        BillingClient client = module.provideBillingClient(localDbProvider.get(), appRepositoryProvider.get(), analyticsProvider.get(), gatewayProvider.get());
        if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return client;
    }

    public static a<BillingClient> create(ApiModule module, m.a.a<AppLogger> localDbProvider, m.a.a<AppRepository> appRepositoryProvider, m.a.a<AccountService2> analyticsProvider, m.a.a<StartupRepository> gatewayProvider) {
        return new ThreadRepositoryFactory(module, localDbProvider, appRepositoryProvider, analyticsProvider, gatewayProvider);
    }
}
