package app.notification;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository2;

public final class PlayerServiceInjector implements MembersInjector<PostSender> {
    public final Provider<Context> contextProvider;
    public final Provider<PreviewCardRepository2> repositoryProvider;
    public final Provider<DiscipleLogger> previewCacheProvider;

    public PlayerServiceInjector(Provider<Context> contextProvider, Provider<PreviewCardRepository2> repositoryProvider, Provider<DiscipleLogger> previewCacheProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.previewCacheProvider = previewCacheProvider;
    }

    @Override
    public void injectMembers(PostSender instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = this.contextProvider.get();
        instance.previewCardRepository = this.repositoryProvider.get();
        instance.logger = this.previewCacheProvider.get();
    }

    public static MembersInjector<PostSender> create(Provider<Context> contextProvider, Provider<PreviewCardRepository2> repositoryProvider, Provider<DiscipleLogger> previewCacheProvider) {
        return new PlayerServiceInjector(contextProvider, repositoryProvider, previewCacheProvider);
    }
}
