package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;

import app.api.chat.ChatApi;
import app.api.chat.ChatRealtimeApi;
import account.auth.AccountService2;
import app.billing.BillingClient;
import app.chat.join.ArticleViewContract;
import lib.network.realtime.RealtimeClient;

public final class LiveStreamPresenterFactory implements Factory<ArticleViewContract> {
    public final ApiModule module;
    public final Provider<AccountService2> accountServiceProvider;
    public final Provider<AppRepository> appRepositoryProvider;
    public final Provider<ChatRealtimeApi> chatRealtimeApiProvider;
    public final Provider<ChatApi> chatApiProvider;
    public final Provider<BillingClient> billingClientProvider;
    public final Provider<LiveStreamRepository2> liveStreamRepositoryProvider;
    public final Provider<RealtimeClient> realtimeClientProvider;

    public LiveStreamPresenterFactory(ApiModule module, Provider<AccountService2> accountServiceProvider, Provider<AppRepository> appRepositoryProvider, Provider<ChatRealtimeApi> chatRealtimeApiProvider, Provider<ChatApi> chatApiProvider, Provider<BillingClient> billingClientProvider, Provider<LiveStreamRepository2> liveStreamRepositoryProvider, Provider<RealtimeClient> realtimeClientProvider) {
        this.module = module;
        this.accountServiceProvider = accountServiceProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.chatRealtimeApiProvider = chatRealtimeApiProvider;
        this.chatApiProvider = chatApiProvider;
        this.billingClientProvider = billingClientProvider;
        this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
        this.realtimeClientProvider = realtimeClientProvider;
    }

    public static Factory<ArticleViewContract> create(ApiModule module, Provider<AccountService2> accountServiceProvider, Provider<AppRepository> appRepositoryProvider, Provider<ChatRealtimeApi> chatRealtimeApiProvider, Provider<ChatApi> chatApiProvider, Provider<BillingClient> billingClientProvider, Provider<LiveStreamRepository2> liveStreamRepositoryProvider, Provider<RealtimeClient> realtimeClientProvider) {
        return new LiveStreamPresenterFactory(module, accountServiceProvider, appRepositoryProvider, chatRealtimeApiProvider, chatApiProvider, billingClientProvider, liveStreamRepositoryProvider, realtimeClientProvider);
    }

    @Override
    public ArticleViewContract get() {
        ArticleViewContract value = module.provideStreamRepository(accountServiceProvider.get(), appRepositoryProvider.get(), chatRealtimeApiProvider.get(), chatApiProvider.get(), billingClientProvider.get(), liveStreamRepositoryProvider.get(), realtimeClientProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
