/*
 * Supplies a VideoAdService to Dagger by calling the module's provideVideoService with the
 * Retrofit its provider returns. VideoAdService is also the type that VideoRepositoryFactory takes
 * as its input.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.ads.video.VideoAdService;

public final class VideoAdServiceFactory implements Factory<VideoAdService> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public VideoAdServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<VideoAdService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new VideoAdServiceFactory(module, retrofitProvider);
    }

    @Override
    public VideoAdService get() {
        // The provider is read and the module called on every get, and a null result raises a
        // NullPointerException.
        VideoAdService value = module.provideVideoService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
