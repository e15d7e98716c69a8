package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.activities.ActivitiesApi;

public final class ApiServiceAFactory implements a<ActivitiesApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceAFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ActivitiesApi get() {
        ActivitiesApi api = module.provideActivitiesService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<ActivitiesApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceAFactory(module, retrofitProvider);
    }
}
