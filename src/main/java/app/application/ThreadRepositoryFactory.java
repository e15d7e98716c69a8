package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import account.auth.AccountService2;
import app.billing.BillingClient;
import app.repository.store.StartupRepository;
import app.analytics2.AppLogger;

public final class ThreadRepositoryFactory implements Factory<BillingClient> {
    public final ApiModule module;

    public final javax.inject.Provider<AppLogger> localDbProvider;

    public final javax.inject.Provider<AppRepository> appRepositoryProvider;

    public final javax.inject.Provider<AccountService2> analyticsProvider;

    public final javax.inject.Provider<StartupRepository> gatewayProvider;

    public ThreadRepositoryFactory(ApiModule module, javax.inject.Provider<AppLogger> localDbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountService2> analyticsProvider, javax.inject.Provider<StartupRepository> gatewayProvider) {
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

    public static Factory<BillingClient> create(ApiModule module, javax.inject.Provider<AppLogger> localDbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountService2> analyticsProvider, javax.inject.Provider<StartupRepository> gatewayProvider) {
        return new ThreadRepositoryFactory(module, localDbProvider, appRepositoryProvider, analyticsProvider, gatewayProvider);
    }
}
