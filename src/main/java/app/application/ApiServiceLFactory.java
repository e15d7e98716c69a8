/*
 * Supplies a GiphyApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideGiphyService. A null result is rejected with a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.giphy.GiphyApi;

public final class ApiServiceLFactory implements Factory<GiphyApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceLFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GiphyApi get() {
        // Each get() fetches Retrofit and calls the module again, and this class keeps no
        // reference to the result. Reuse of one instance depends on the module or the provider.
        GiphyApi api = module.provideGiphyService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<GiphyApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceLFactory(module, retrofitProvider);
    }
}
