/*
 * Supplies a PostsRepository by gathering a PostsApi, a Typeface, a MediaUploader and a
 * PostUploadedRepository from four providers and passing them to
 * ApiModule.provideConversationAdapter. The PostUploadedRepository is the type
 * ProfileRepositoryFactory produces.
 */
package app.application;

import android.graphics.Typeface;

import dagger.internal.Factory;

import app.api.posts.PostsApi;
import uk.co.valroro.disciple.core.repository.posts.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;
import app.service.session.MediaUploader;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ThemeRepositoryFactory implements Factory<PostsRepository> {
    public final ApiModule module;
    /**
     * Field names do not match their types: sessionProvider yields the PostsApi, configProvider
     * the MediaUploader and appRepositoryProvider the PostUploadedRepository.
     */
    public final Provider<PostsApi> sessionProvider;
    public final Provider<Typeface> typefaceProvider;
    public final Provider<MediaUploader> configProvider;
    public final Provider<PostUploadedRepository> appRepositoryProvider;

    public ThemeRepositoryFactory(ApiModule module,
                                  Provider<PostsApi> sessionProvider,
                                  Provider<Typeface> typefaceProvider,
                                  Provider<MediaUploader> configProvider,
                                  Provider<PostUploadedRepository> appRepositoryProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.typefaceProvider = typefaceProvider;
        this.configProvider = configProvider;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    public static Factory<PostsRepository> create(ApiModule module,
                                                 Provider<PostsApi> sessionProvider,
                                                 Provider<Typeface> typefaceProvider,
                                                 Provider<MediaUploader> configProvider,
                                                 Provider<PostUploadedRepository> appRepositoryProvider) {
        return new ThemeRepositoryFactory(module, sessionProvider, typefaceProvider, configProvider, appRepositoryProvider);
    }

    @Override
    public PostsRepository get() {
        // The four providers are queried left to right on every get, so if one throws the later
        // ones are never asked; the module's result is checked for null before being returned.
        PostsRepository provided = module.provideConversationAdapter(sessionProvider.get(),
                typefaceProvider.get(), configProvider.get(), appRepositoryProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
