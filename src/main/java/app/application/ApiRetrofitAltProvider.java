/*
 * Builds a Retrofit client by passing the server URL, Gson, a Retrofit2TokenRefreshener and the
 * LoginDataVault to ApiModule.provideRetrofit. It differs from ApiRetrofitProvider only in the
 * module method it calls, since that one uses provideRetrofitWithRetry with the same four inputs.
 * Each get() resolves all four providers and builds a new client.
 */
package app.application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import account.auth.LoginDataVault;

import uk.co.valroro.application.ApiModule;

public final class ApiRetrofitAltProvider implements Factory<Retrofit> {
    private final ApiModule module;
    /**
     * ApiStringProvider is one factory of this type; it asks the module for the server URL using
     * the Application.
     */
    private final Provider<String> serverUrlProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * ApiAccountProvider builds this refreshener from the same URL, Gson and vault types, so both
     * may end up with the same inputs.
     */
    private final Provider<Retrofit2TokenRefreshener> tokenRefreshenerProvider;
    private final Provider<LoginDataVault> loginDataVaultProvider;

    public ApiRetrofitAltProvider(ApiModule module, Provider<String> serverUrlProvider, Provider<Gson> gsonProvider, Provider<Retrofit2TokenRefreshener> tokenRefreshenerProvider, Provider<LoginDataVault> loginDataVaultProvider) {
        this.module = module;
        this.serverUrlProvider = serverUrlProvider;
        this.gsonProvider = gsonProvider;
        this.tokenRefreshenerProvider = tokenRefreshenerProvider;
        this.loginDataVaultProvider = loginDataVaultProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right: the URL provider runs first and the vault
        // provider last.
        Retrofit retrofit = module.provideRetrofit(serverUrlProvider.get(), gsonProvider.get(), tokenRefreshenerProvider.get(), loginDataVaultProvider.get());
        if (retrofit == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return retrofit;
    }

    public static Factory<Retrofit> create(ApiModule module, Provider<String> serverUrlProvider, Provider<Gson> gsonProvider, Provider<Retrofit2TokenRefreshener> tokenRefreshenerProvider, Provider<LoginDataVault> loginDataVaultProvider) {
        return new ApiRetrofitAltProvider(module, serverUrlProvider, gsonProvider, tokenRefreshenerProvider, loginDataVaultProvider);
    }
}
