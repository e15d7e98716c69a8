/*
 * Supplies a ConversationsRepository by passing a ConversationApi from its provider to
 * ApiModule.provideConversationRepository. The ConversationApi is the type
 * RetrofitFeedServiceFactory produces, so a chain of types runs from Retrofit through that factory
 * to this one.
 */
package app.application;

import dagger.internal.Factory;

import api.conversation.ConversationApi;
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class FeedDataSourceFactory implements Factory<ConversationsRepository> {
    public final ApiModule module;
    public final Provider<ConversationApi> dataSourceProvider;

    public FeedDataSourceFactory(ApiModule module,
                                 Provider<ConversationApi> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static Factory<ConversationsRepository> create(ApiModule module,
                                                         Provider<ConversationApi> dataSourceProvider) {
        return new FeedDataSourceFactory(module, dataSourceProvider);
    }

    @Override
    public ConversationsRepository get() {
        // Each get resolves the API again and asks the module for a repository; a null result
        // turns into a NullPointerException.
        ConversationsRepository provided = module.provideConversationRepository(dataSourceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
