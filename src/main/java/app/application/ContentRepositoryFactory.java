/*
 * Supplies a CommentRepository from ApiModule.provideCommentsRepository, feeding it a CommentsApi,
 * a Typeface and a MediaUploader taken from three providers at the moment get is called. The
 * CommentsApi it needs is the type RetrofitDataServiceFactory produces.
 */
package app.application;

import android.graphics.Typeface;

import dagger.internal.Factory;

import app.comment.CommentRepository;
import app.service.session.MediaUploader;
import api.comments.CommentsApi;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ContentRepositoryFactory implements Factory<CommentRepository> {
    public final ApiModule module;
    /**
     * Field names do not match their types: dataSourceProvider yields the CommentsApi and
     * configProvider the MediaUploader.
     */
    public final Provider<CommentsApi> dataSourceProvider;
    public final Provider<Typeface> typefaceProvider;
    public final Provider<MediaUploader> configProvider;

    public ContentRepositoryFactory(ApiModule module,
                                    Provider<CommentsApi> dataSourceProvider,
                                    Provider<Typeface> typefaceProvider,
                                    Provider<MediaUploader> configProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.typefaceProvider = typefaceProvider;
        this.configProvider = configProvider;
    }

    public static Factory<CommentRepository> create(ApiModule module,
                                                    Provider<CommentsApi> dataSourceProvider,
                                                    Provider<Typeface> typefaceProvider,
                                                    Provider<MediaUploader> configProvider) {
        return new ContentRepositoryFactory(module, dataSourceProvider, typefaceProvider, configProvider);
    }

    @Override
    public CommentRepository get() {
        // Java evaluates the arguments left to right, so the providers are resolved in the order
        // CommentsApi, Typeface, MediaUploader; if one throws, the later ones are not queried and
        // no repository is built.
        CommentRepository provided = module.provideCommentsRepository(dataSourceProvider.get(),
                typefaceProvider.get(), configProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
