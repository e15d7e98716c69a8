/*
 * Supplies a PostUploadedRepository by combining a ChatRealtimeApi and an AppRepository from two
 * providers through ApiModule.provideChatAdapter. The repository it builds is the type
 * ThemeRepositoryFactory feeds into its PostsRepository, so this factory sits between the chat API
 * and the posts repository.
 */
package app.application;

import dagger.internal.Factory;

import app.api.chat.ChatRealtimeApi;
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class ProfileRepositoryFactory implements Factory<PostUploadedRepository> {
    public final ApiModule module;
    /**
     * sessionProvider yields the ChatRealtimeApi, not a session object.
     */
    public final Provider<ChatRealtimeApi> sessionProvider;
    public final Provider<AppRepository> appRepositoryProvider;

    public ProfileRepositoryFactory(ApiModule module,
                                    Provider<ChatRealtimeApi> sessionProvider,
                                    Provider<AppRepository> appRepositoryProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    public static Factory<PostUploadedRepository> create(ApiModule module,
                                            Provider<ChatRealtimeApi> sessionProvider,
                                            Provider<AppRepository> appRepositoryProvider) {
        return new ProfileRepositoryFactory(module, sessionProvider, appRepositoryProvider);
    }

    @Override
    public PostUploadedRepository get() {
        // Providers are resolved left to right, ChatRealtimeApi first, on every get; a null from
        // the module becomes a NullPointerException.
        PostUploadedRepository provided = module.provideChatAdapter(sessionProvider.get(),
                appRepositoryProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
