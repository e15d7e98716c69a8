/*
 * Supplies a HashtagApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideHashtagsService. A null result is rejected with a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.hashtag.HashtagApi;

public final class ApiServiceNFactory implements Factory<HashtagApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceNFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HashtagApi get() {
        // Each get() fetches Retrofit and calls the module again, and this class keeps no
        // reference to the result. Reuse of one instance depends on the module or the provider.
        HashtagApi api = module.provideHashtagsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<HashtagApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceNFactory(module, retrofitProvider);
    }
}
