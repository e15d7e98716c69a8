/*
 * Builds an AnalyticsRepository from three dependencies, an AnalyticsApi, an AppRepository and an
 * AccountRepository. Each comes from its own provider and is passed to
 * ApiModule.provideAnalyticsRepository. A null result becomes a NullPointerException, so get()
 * either returns a repository or throws.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import api.analytics.AnalyticsApi;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;

public final class AnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
    public final ApiModule module;

    /**
     * Supplies the AnalyticsApi that is passed as the first argument to the module method.
     */
    public final javax.inject.Provider<AnalyticsApi> dbProvider;

    public final javax.inject.Provider<AppRepository> appRepositoryProvider;

    /**
     * Supplies the AccountRepository that is passed as the third argument to the module method.
     */
    public final javax.inject.Provider<AccountRepository> analyticsProvider;

    public AnalyticsRepositoryFactory(ApiModule module, javax.inject.Provider<AnalyticsApi> dbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountRepository> analyticsProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AnalyticsRepository get() {
        // Java evaluates arguments left to right, so the providers are queried in the order
        // AnalyticsApi, AppRepository, then AccountRepository. The module is called again on each
        // get().
        AnalyticsRepository repository = module.provideAnalyticsRepository(dbProvider.get(), appRepositoryProvider.get(), analyticsProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<AnalyticsRepository> create(ApiModule module, javax.inject.Provider<AnalyticsApi> dbProvider, javax.inject.Provider<AppRepository> appRepositoryProvider, javax.inject.Provider<AccountRepository> analyticsProvider) {
        return new AnalyticsRepositoryFactory(module, dbProvider, appRepositoryProvider, analyticsProvider);
    }
}
