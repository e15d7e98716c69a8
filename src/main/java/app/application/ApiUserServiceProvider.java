/*
 * Creates the PubnubApi binding by passing a Retrofit instance to ApiModule.providePubNubService
 * on every get(). The result is not cached, and null raises NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.pubnub.PubnubApi;

public final class ApiUserServiceProvider implements Factory<PubnubApi> {
  private final ApiModule module;
  /**
   * Whichever Retrofit factory feeds this decides the client behind the API.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiUserServiceProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PubnubApi get() {
    PubnubApi api = module.providePubNubService(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<PubnubApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiUserServiceProvider(module, retrofitProvider);
  }
}
