package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.startup.StartupApi;

public final class ApiServiceVFactory implements a<StartupApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceVFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StartupApi get() {
        StartupApi api = module.provideStartupService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<StartupApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceVFactory(module, retrofitProvider);
    }
}
