/*
 * Supplies app.service.session.MediaUploader to Dagger via the module's provideUploadRepository.
 * That call takes the Retrofit from one provider and an app.posts.response.MediaUploader from
 * another.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.service.session.MediaUploader;

public final class MediaUploaderFactory implements Factory<MediaUploader> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;
    /**
     * Two types share the simple name MediaUploader, so this one is written out in full. The
     * imported one is the type this factory returns.
     */
    public final Provider<app.posts.response.MediaUploader> postMediaUploaderProvider;

    public MediaUploaderFactory(ApiModule module, Provider<Retrofit> retrofitProvider, Provider<app.posts.response.MediaUploader> postMediaUploaderProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.postMediaUploaderProvider = postMediaUploaderProvider;
    }

    public static Factory<MediaUploader> create(ApiModule module, Provider<Retrofit> retrofitProvider, Provider<app.posts.response.MediaUploader> postMediaUploaderProvider) {
        return new MediaUploaderFactory(module, retrofitProvider, postMediaUploaderProvider);
    }

    @Override
    public MediaUploader get() {
        // Retrofit is read before the post uploader, and a null result raises a
        // NullPointerException.
        MediaUploader value = module.provideUploadRepository(retrofitProvider.get(), postMediaUploaderProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
