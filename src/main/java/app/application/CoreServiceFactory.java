/*
 * Supplies a MusicRepository by passing the MusicApi from its provider to
 * ApiModule.provideMusicRepository; the MusicApi type is the one RetrofitUserServiceFactory
 * produces, and the MusicRepository is what ConfigRepositoryFactory consumes.
 */
package app.application;

import dagger.internal.Factory;

import app.api.music.MusicApi;
import app.music.repository.MusicRepository;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class CoreServiceFactory implements Factory<MusicRepository> {
    public final ApiModule module;
    public final Provider<MusicApi> dataSourceProvider;

    public CoreServiceFactory(ApiModule module,
                              Provider<MusicApi> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static Factory<MusicRepository> create(ApiModule module,
                                                  Provider<MusicApi> dataSourceProvider) {
        return new CoreServiceFactory(module, dataSourceProvider);
    }

    @Override
    public MusicRepository get() {
        // The MusicApi is fetched on each get, so the repository is built from whatever that
        // provider returns at that moment; null is rejected.
        MusicRepository provided = module.provideMusicRepository(dataSourceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
