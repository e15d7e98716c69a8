package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.hashtag.HashtagApi;

public final class ApiServiceNFactory implements a<HashtagApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceNFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HashtagApi get() {
        HashtagApi api = module.provideHashtagsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<HashtagApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceNFactory(module, retrofitProvider);
    }
}
