/*
 * Supplies a DeepLinkExecutor to Dagger by handing a PostsApi, a MembersApi, a
 * NotificationsRepository and an AnalyticsRepository to the module's provideDeepLinkExecutor. Each
 * comes from its own provider. Construction only stores the providers, and the four dependencies
 * are resolved only when get is called.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;

import app.api.members.MembersApi;
import app.api.posts.PostsApi;
import account.auth.NotificationsRepository;

public final class DeepLinkExecutorFactory implements Factory<DeepLinkExecutor> {
    public final AppModule module;
    public final Provider<PostsApi> postsApiProvider;
    public final Provider<MembersApi> membersApiProvider;
    public final Provider<NotificationsRepository> notificationsRepositoryProvider;
    public final Provider<AnalyticsRepository> analyticsRepositoryProvider;

    public DeepLinkExecutorFactory(AppModule module, Provider<PostsApi> postsApiProvider, Provider<MembersApi> membersApiProvider, Provider<NotificationsRepository> notificationsRepositoryProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
        this.module = module;
        this.postsApiProvider = postsApiProvider;
        this.membersApiProvider = membersApiProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    }

    /**
     * create is a static entry point that does the same as the constructor, returning the instance
     * typed as a Factory.
     */
    public static Factory<DeepLinkExecutor> create(AppModule module, Provider<PostsApi> postsApiProvider, Provider<MembersApi> membersApiProvider, Provider<NotificationsRepository> notificationsRepositoryProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
        return new DeepLinkExecutorFactory(module, postsApiProvider, membersApiProvider, notificationsRepositoryProvider, analyticsRepositoryProvider);
    }

    @Override
    public DeepLinkExecutor get() {
        // Providers are read left to right in the order posts, members, notifications, analytics.
        // The module is asked for a new executor on each get, and a null result becomes a
        // NullPointerException.
        DeepLinkExecutor value = module.provideDeepLinkExecutor(postsApiProvider.get(), membersApiProvider.get(), notificationsRepositoryProvider.get(), analyticsRepositoryProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
