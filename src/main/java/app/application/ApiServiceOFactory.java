package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.livestream.LiveStreamApi;

public final class ApiServiceOFactory implements a<LiveStreamApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceOFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LiveStreamApi get() {
        LiveStreamApi api = module.provideLiveStreamService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<LiveStreamApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceOFactory(module, retrofitProvider);
    }
}
