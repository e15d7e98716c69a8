/*
 * Supplies a StartupApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideStartupService. A null result is rejected with a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.startup.StartupApi;

public final class ApiServiceVFactory implements Factory<StartupApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceVFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StartupApi get() {
        // Each get() fetches Retrofit and calls the module again, and this class keeps no
        // reference to the result. Reuse of one instance depends on the module or the provider.
        StartupApi api = module.provideStartupService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<StartupApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceVFactory(module, retrofitProvider);
    }
}
