/*
 * Builds a StickersRepository on top of a StickersApi. It takes the API from sourceProvider and
 * passes it to ApiModule.provideStickersRepository, and a null result is turned into a
 * NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import app.api.stickers.StickersApi;
import app.stickers2.StickersRepository;

public final class ApiServiceXFactory implements Factory<StickersRepository> {
    public final ApiModule module;

    /**
     * Supplies the StickersApi that the repository is built from. It is queried once per get().
     */
    public final javax.inject.Provider<StickersApi> sourceProvider;

    public ApiServiceXFactory(ApiModule module, javax.inject.Provider<StickersApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public StickersRepository get() {
        // Nothing is cached, so each get() asks the module for a repository again.
        StickersRepository repository = module.provideStickersRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<StickersRepository> create(ApiModule module, javax.inject.Provider<StickersApi> sourceProvider) {
        return new ApiServiceXFactory(module, sourceProvider);
    }
}
