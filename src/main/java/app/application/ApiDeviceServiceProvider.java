/*
 * Creates the FriendsApi binding from a Retrofit instance by calling
 * ApiModule.provideSolmeRiaService on each get(). ApiRetrofitProvider and ApiRetrofitAltProvider
 * both yield Retrofit, so whichever one feeds retrofitProvider decides the client setup behind
 * this API.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.friends.FriendsApi;

public final class ApiDeviceServiceProvider implements Factory<FriendsApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiDeviceServiceProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FriendsApi get() {
        FriendsApi api = module.provideSolmeRiaService(retrofitProvider.get());
        // A null from the module is turned into a NullPointerException.
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<FriendsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiDeviceServiceProvider(module, retrofitProvider);
    }
}
