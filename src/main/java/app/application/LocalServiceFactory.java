/*
 * Builds a GiphyRepository on top of a GiphyApi. It takes the API from sourceProvider and passes
 * it to ApiModule.provideGiphyRepository, and a null result is turned into a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import api.giphy.GiphyApi;
import app.giphy.repository.GiphyRepository;

public final class LocalServiceFactory implements Factory<GiphyRepository> {
    public final ApiModule module;

    /**
     * Supplies the GiphyApi that the repository wraps. It is queried once per get().
     */
    public final javax.inject.Provider<GiphyApi> sourceProvider;

    public LocalServiceFactory(ApiModule module, javax.inject.Provider<GiphyApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public GiphyRepository get() {
        // Nothing is cached, so each get() asks the module to build a repository again.
        GiphyRepository repository = module.provideGiphyRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<GiphyRepository> create(ApiModule module, javax.inject.Provider<GiphyApi> sourceProvider) {
        return new LocalServiceFactory(module, sourceProvider);
    }
}
