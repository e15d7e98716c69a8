package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.stickers.StickersApi;

public final class ApiServiceZFactory implements a<StickersApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceZFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StickersApi get() {
        StickersApi api = module.provideStickersService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<StickersApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceZFactory(module, retrofitProvider);
    }
}
