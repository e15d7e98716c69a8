/*
 * Supplies an ActivitiesApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideActivitiesService, and refuses a null result so that get() never returns one.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.activities.ActivitiesApi;

public final class ApiServiceAFactory implements Factory<ActivitiesApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceAFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ActivitiesApi get() {
        // Nothing is kept between calls, so each get() asks the provider and the module again. Any
        // sharing of instances is up to them.
        ActivitiesApi api = module.provideActivitiesService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<ActivitiesApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceAFactory(module, retrofitProvider);
    }
}
