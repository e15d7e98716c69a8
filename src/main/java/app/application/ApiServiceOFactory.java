/*
 * Supplies a LiveStreamApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideLiveStreamService. A null result is rejected with a NullPointerException, so
 * get() never returns null.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.livestream.LiveStreamApi;

public final class ApiServiceOFactory implements Factory<LiveStreamApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceOFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LiveStreamApi get() {
        // Each get() fetches Retrofit and calls the module again, and this class keeps no
        // reference to the result. Reuse of one instance depends on the module or the provider.
        LiveStreamApi api = module.provideLiveStreamService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<LiveStreamApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceOFactory(module, retrofitProvider);
    }
}
