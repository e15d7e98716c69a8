package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.giphy.GiphyApi;

public final class ApiServiceLFactory implements a<GiphyApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceLFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GiphyApi get() {
        GiphyApi api = module.provideGiphyService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<GiphyApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceLFactory(module, retrofitProvider);
    }
}
