/*
 * Supplies a MusicApi by passing the Retrofit from its provider to ApiModule.provideMusicService;
 * the MusicApi type is what CoreServiceFactory consumes.
 */
package app.application;

import dagger.internal.Factory;

import app.api.music.MusicApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class RetrofitUserServiceFactory implements Factory<MusicApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitUserServiceFactory(ApiModule module,
                                      Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<MusicApi> create(ApiModule module,
                                           Provider<Retrofit> retrofitProvider) {
        return new RetrofitUserServiceFactory(module, retrofitProvider);
    }

    @Override
    public MusicApi get() {
        // Retrofit is resolved on each get and the module is asked again, so nothing is cached
        // here; a null result raises a NullPointerException.
        MusicApi provided = module.provideMusicService(retrofitProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
