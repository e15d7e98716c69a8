/*
 * Supplies a SubscriptionRepository by passing four dependencies to
 * ApiModule.provideBillingClient: a logger, an AppRepository, an AccountRepository and a
 * StartupRepository. Each dependency comes from its own provider. A null result from the module is
 * turned into a NullPointerException, so get() either returns a repository or throws.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.repository.store.StartupRepository;
import app.analytics2.DiscipleLogger;

public final class ThreadRepositoryFactory implements Factory<SubscriptionRepository> {
    public final ApiModule module;

    /**
     * Supplies the logger that is passed as the first argument to provideBillingClient.
     */
    public final javax.inject.Provider<DiscipleLogger> localDbProvider;

    public final javax.inject.Provider<AppRepository> appRepositoryProvider;

    /**
     * Supplies the AccountRepository that is passed as the third argument to the module method.
     */
    public final javax.inject.Provider<AccountRepository> analyticsProvider;

    /**
     * Supplies the StartupRepository that is passed as the fourth and last argument.
     */
    public final javax.inject.Provider<StartupRepository> gatewayProvider;

    public ThreadRepositoryFactory(ApiModule module, javax.inject.Provider<DiscipleLogger> localDbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountRepository> analyticsProvider, javax.inject.Provider<StartupRepository> gatewayProvider) {
        this.module = module;
        this.localDbProvider = localDbProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public SubscriptionRepository get() {
        // Arguments are evaluated left to right, so the providers are queried in the order logger,
        // AppRepository, AccountRepository, then StartupRepository. If any provider throws, the
        // module is never called. Every get() repeats all four lookups and the module call.
        SubscriptionRepository client = module.provideBillingClient(localDbProvider.get(), appRepositoryProvider.get(), analyticsProvider.get(), gatewayProvider.get());
        if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return client;
    }

    public static Factory<SubscriptionRepository> create(ApiModule module, javax.inject.Provider<DiscipleLogger> localDbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountRepository> analyticsProvider, javax.inject.Provider<StartupRepository> gatewayProvider) {
        return new ThreadRepositoryFactory(module, localDbProvider, appRepositoryProvider, analyticsProvider, gatewayProvider);
    }
}
