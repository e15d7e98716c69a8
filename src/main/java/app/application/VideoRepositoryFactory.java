/*
 * Supplies a VideoRepository to Dagger, built by the module's provideArticleRepository from a
 * VideoAdService drawn from the injected provider.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import app.ads.video.VideoAdService;
import app.video.repository.VideoRepository;

public final class VideoRepositoryFactory implements Factory<VideoRepository> {
    public final ApiModule module;
    public final Provider<VideoAdService> videoAdServiceProvider;

    public VideoRepositoryFactory(ApiModule module, Provider<VideoAdService> videoAdServiceProvider) {
        this.module = module;
        this.videoAdServiceProvider = videoAdServiceProvider;
    }

    public static Factory<VideoRepository> create(ApiModule module, Provider<VideoAdService> videoAdServiceProvider) {
        return new VideoRepositoryFactory(module, videoAdServiceProvider);
    }

    @Override
    public VideoRepository get() {
        // The VideoAdService is resolved first, so a failure while building it stops here before
        // the module runs. The module is called anew on every get, and a null result becomes a
        // NullPointerException.
        VideoRepository value = module.provideArticleRepository(videoAdServiceProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
