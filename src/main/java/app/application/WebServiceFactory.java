/*
 * Builds a StartupRepository from a StartupApi. It takes the API from sourceProvider and passes it
 * to ApiModule.provideStartupRepository, and a null result is turned into a NullPointerException
 * so callers never get null.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import app.api.startup.StartupApi;
import app.repository.store.StartupRepository;

public final class WebServiceFactory implements Factory<StartupRepository> {
    public final ApiModule module;

    /**
     * Supplies the StartupApi that the repository is built from. It is queried once per get().
     */
    public final javax.inject.Provider<StartupApi> sourceProvider;

    public WebServiceFactory(ApiModule module, javax.inject.Provider<StartupApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public StartupRepository get() {
        // Nothing is cached, so each get() asks the module to build a repository again. Reuse of
        // one instance depends on the module.
        StartupRepository repository = module.provideStartupRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<StartupRepository> create(ApiModule module, javax.inject.Provider<StartupApi> sourceProvider) {
        return new WebServiceFactory(module, sourceProvider);
    }
}
