/*
 * Supplies a ChatRepository2 to Dagger by passing seven dependencies to the module's
 * provideStreamRepository: account repository, app repository, realtime chat API, chat API,
 * subscription repository, LiveStreamRepository2 and a Gson instance. Each comes from its own
 * provider. Nothing is built at construction; the providers are read only inside get, and each get
 * call asks every provider again and calls the module again. A null from the module is rejected
 * with a NullPointerException instead of being injected.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;

import app.api.chat.ChatApi;
import app.api.chat.ChatRealtimeApi;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import uk.co.valroro.disciple.core.repository.chat.ChatRepository2;
import com.google.gson.Gson;

public final class LiveStreamPresenterFactory implements Factory<ChatRepository2> {
    public final ApiModule module;
    /**
     * This provider yields an AccountRepository and feeds the first argument of the module call.
     */
    public final Provider<AccountRepository> accountServiceProvider;
    public final Provider<AppRepository> appRepositoryProvider;
    public final Provider<ChatRealtimeApi> chatRealtimeApiProvider;
    public final Provider<ChatApi> chatApiProvider;
    /**
     * This provider yields a SubscriptionRepository, the fifth module argument.
     */
    public final Provider<SubscriptionRepository> billingClientProvider;
    public final Provider<LiveStreamRepository2> liveStreamRepositoryProvider;
    /**
     * This provider yields a Gson instance, which is passed last to the module.
     */
    public final Provider<Gson> realtimeClientProvider;

    public LiveStreamPresenterFactory(ApiModule module, Provider<AccountRepository> accountServiceProvider, Provider<AppRepository> appRepositoryProvider, Provider<ChatRealtimeApi> chatRealtimeApiProvider, Provider<ChatApi> chatApiProvider, Provider<SubscriptionRepository> billingClientProvider, Provider<LiveStreamRepository2> liveStreamRepositoryProvider, Provider<Gson> realtimeClientProvider) {
        this.module = module;
        this.accountServiceProvider = accountServiceProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.chatRealtimeApiProvider = chatRealtimeApiProvider;
        this.chatApiProvider = chatApiProvider;
        this.billingClientProvider = billingClientProvider;
        this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
        this.realtimeClientProvider = realtimeClientProvider;
    }

    public static Factory<ChatRepository2> create(ApiModule module, Provider<AccountRepository> accountServiceProvider, Provider<AppRepository> appRepositoryProvider, Provider<ChatRealtimeApi> chatRealtimeApiProvider, Provider<ChatApi> chatApiProvider, Provider<SubscriptionRepository> billingClientProvider, Provider<LiveStreamRepository2> liveStreamRepositoryProvider, Provider<Gson> realtimeClientProvider) {
        return new LiveStreamPresenterFactory(module, accountServiceProvider, appRepositoryProvider, chatRealtimeApiProvider, chatApiProvider, billingClientProvider, liveStreamRepositoryProvider, realtimeClientProvider);
    }

    @Override
    public ChatRepository2 get() {
        // Java evaluates these arguments left to right, so a provider that throws stops the
        // remaining providers from being read and the module from running.
        ChatRepository2 value = module.provideStreamRepository(accountServiceProvider.get(), appRepositoryProvider.get(), chatRealtimeApiProvider.get(), chatApiProvider.get(), billingClientProvider.get(), liveStreamRepositoryProvider.get(), realtimeClientProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
