package app.application;

import dagger.internal.Factory;

import api.conversation.ConversationApi;
import app.conversation.ConversationRepository;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class FeedDataSourceFactory implements Factory<ConversationRepository> {
    public final ApiModule module;
    public final Provider<ConversationApi> dataSourceProvider;

    public FeedDataSourceFactory(ApiModule module,
                                 Provider<ConversationApi> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static Factory<ConversationRepository> create(ApiModule module,
                                                         Provider<ConversationApi> dataSourceProvider) {
        return new FeedDataSourceFactory(module, dataSourceProvider);
    }

    @Override
    public ConversationRepository get() {
        ConversationRepository provided = module.provideConversationRepository(dataSourceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
