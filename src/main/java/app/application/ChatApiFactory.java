/*
 * Supplies a ChatApi to Dagger from the module's provideChatService, given the Retrofit instance
 * its provider returns.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.chat.ChatApi;

public final class ChatApiFactory implements Factory<ChatApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ChatApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ChatApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ChatApiFactory(module, retrofitProvider);
    }

    @Override
    public ChatApi get() {
        // get holds no state of its own: every call reads the provider again and calls the module
        // again, and a null result ends in a NullPointerException.
        ChatApi value = module.provideChatService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
