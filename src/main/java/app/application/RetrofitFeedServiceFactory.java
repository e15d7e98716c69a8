/*
 * Supplies a ConversationApi by passing the Retrofit from its provider to
 * ApiModule.provideConversationService; the result is the input FeedDataSourceFactory needs.
 */
package app.application;

import dagger.internal.Factory;

import api.conversation.ConversationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

public final class RetrofitFeedServiceFactory implements Factory<ConversationApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitFeedServiceFactory(ApiModule module,
                                      Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ConversationApi> create(ApiModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        return new RetrofitFeedServiceFactory(module, retrofitProvider);
    }

    @Override
    public ConversationApi get() {
        // Each get re-resolves Retrofit and asks the module again, so repeated calls can return
        // distinct API objects; a null one raises a NullPointerException.
        ConversationApi provided = module.provideConversationService(retrofitProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
