package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.client.android.core.data.api.upload.MediaUploader;
import app.client.android.core.model.content.upload.PostMediaUploader;

public final class MediaUploaderFactory implements Factory<MediaUploader> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<PostMediaUploader> postMediaUploaderProvider;

    public MediaUploaderFactory(ApiModule module, Provider<Retrofit> retrofitProvider, Provider<PostMediaUploader> postMediaUploaderProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.postMediaUploaderProvider = postMediaUploaderProvider;
    }

    public static Factory<MediaUploader> create(ApiModule module, Provider<Retrofit> retrofitProvider, Provider<PostMediaUploader> postMediaUploaderProvider) {
        return new MediaUploaderFactory(module, retrofitProvider, postMediaUploaderProvider);
    }

    @Override
    public MediaUploader get() {
        MediaUploader value = module.provideUploadRepository(retrofitProvider.get(), postMediaUploaderProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
