/*
 * Builds a Retrofit2TokenRefreshener for Dagger by passing the server URL, the Gson instance and
 * the LoginDataVault from three providers to ApiModule.provideAuthHelper. Each get() asks every
 * provider again and calls the module again, so this class caches nothing.
 */
package app.application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import account.auth.LoginDataVault;

import uk.co.valroro.application.ApiModule;

public final class ApiAccountProvider implements Factory<Retrofit2TokenRefreshener> {
  private final ApiModule module;
  private final Provider<String> serverUrlProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<LoginDataVault> loginDataVaultProvider;

  public ApiAccountProvider(ApiModule module, Provider<String> serverUrlProvider, Provider<Gson> gsonProvider, Provider<LoginDataVault> loginDataVaultProvider) {
    this.module = module;
    this.serverUrlProvider = serverUrlProvider;
    this.gsonProvider = gsonProvider;
    this.loginDataVaultProvider = loginDataVaultProvider;
  }

  /**
   * The providers are resolved left to right before the module method runs, and any exception they
   * throw passes through unchanged.
   */
  @Override
  public Retrofit2TokenRefreshener get() {
    Retrofit2TokenRefreshener refreshener = module.provideAuthHelper(serverUrlProvider.get(), gsonProvider.get(), loginDataVaultProvider.get());
    // A null from the module becomes a NullPointerException here, so no one who injects this
    // binding receives null.
    if (refreshener == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return refreshener;
  }

  /**
   * Returns a new instance typed as Factory, holding the same four references the constructor
   * takes.
   */
  public static Factory<Retrofit2TokenRefreshener> create(ApiModule module, Provider<String> serverUrlProvider, Provider<Gson> gsonProvider, Provider<LoginDataVault> loginDataVaultProvider) {
    return new ApiAccountProvider(module, serverUrlProvider, gsonProvider, loginDataVaultProvider);
  }
}
