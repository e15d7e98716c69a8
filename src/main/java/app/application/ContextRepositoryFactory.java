/*
 * Supplies the ChatRealtimeApi by asking ApiModule.provideChatBackend to combine a Context, a
 * PubNubFactory and a Gson, each pulled from its own provider when get runs. This ChatRealtimeApi
 * type is what ProfileRepositoryFactory and LiveStreamRepositoryFactory ask for.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import app.api.chat.ChatRealtimeApi;
import app.messaging.pubnub.PubNubFactory;

import com.google.gson.Gson;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ContextRepositoryFactory implements Factory<ChatRealtimeApi> {
    public final ApiModule module;
    public final Provider<Context> contextProvider;
    /**
     * networkProvider yields the PubNubFactory and configStoreProvider the Gson, despite their
     * names.
     */
    public final Provider<PubNubFactory> networkProvider;
    public final Provider<Gson> configStoreProvider;

    public ContextRepositoryFactory(ApiModule module,
                                    Provider<Context> contextProvider,
                                    Provider<PubNubFactory> networkProvider,
                                    Provider<Gson> configStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.configStoreProvider = configStoreProvider;
    }

    public static Factory<ChatRealtimeApi> create(ApiModule module, Provider<Context> contextProvider, Provider<PubNubFactory> networkProvider, Provider<Gson> configStoreProvider) {
        return new ContextRepositoryFactory(module, contextProvider, networkProvider, configStoreProvider);
    }

    @Override
    public ChatRealtimeApi get() {
        // Providers are resolved left to right, Context first; a null result is rejected with a
        // NullPointerException instead of being returned.
        ChatRealtimeApi provided = module.provideChatBackend(contextProvider.get(),
                networkProvider.get(), configStoreProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
