/*
 * Supplies an AnalyticsApi by giving the Retrofit instance from retrofitProvider to
 * ApiModule.provideAnalyticsService. A null from the module raises a NullPointerException instead
 * of reaching the caller.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.analytics.AnalyticsApi;

public final class ApiServiceBFactory implements Factory<AnalyticsApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceBFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AnalyticsApi get() {
        // The Retrofit provider and the module are both called on every get(). No result is stored
        // in this class, so repeated calls may or may not yield the same object.
        AnalyticsApi api = module.provideAnalyticsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<AnalyticsApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceBFactory(module, retrofitProvider);
    }
}
