package app.application;

import android.graphics.Typeface;

import dagger.internal.Factory;

import app.api.posts.PostsApi;
import app.model.media.PostRepository;
import app.model.media.PostStore;
import app.service.session.MediaUploader;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ThemeRepositoryFactory implements Factory<PostRepository> {
    public final ApiModule module;
    public final Provider<PostsApi> sessionProvider;
    public final Provider<Typeface> typefaceProvider;
    public final Provider<MediaUploader> configProvider;
    public final Provider<PostStore> appRepositoryProvider;

    public ThemeRepositoryFactory(ApiModule module,
                                  Provider<PostsApi> sessionProvider,
                                  Provider<Typeface> typefaceProvider,
                                  Provider<MediaUploader> configProvider,
                                  Provider<PostStore> appRepositoryProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.typefaceProvider = typefaceProvider;
        this.configProvider = configProvider;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    public static Factory<PostRepository> create(ApiModule module,
                                                 Provider<PostsApi> sessionProvider,
                                                 Provider<Typeface> typefaceProvider,
                                                 Provider<MediaUploader> configProvider,
                                                 Provider<PostStore> appRepositoryProvider) {
        return new ThemeRepositoryFactory(module, sessionProvider, typefaceProvider, configProvider, appRepositoryProvider);
    }

    @Override
    public PostRepository get() {
        PostRepository provided = module.provideConversationAdapter(sessionProvider.get(),
                typefaceProvider.get(), configProvider.get(), appRepositoryProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
