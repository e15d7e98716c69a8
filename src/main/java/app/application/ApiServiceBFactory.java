package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.analytics.AnalyticsApi;

public final class ApiServiceBFactory implements a<AnalyticsApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceBFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AnalyticsApi get() {
        AnalyticsApi api = module.provideAnalyticsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<AnalyticsApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceBFactory(module, retrofitProvider);
    }
}
