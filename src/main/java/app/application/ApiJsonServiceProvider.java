/*
 * Creates the FriendRequestsApi binding by handing a Retrofit from retrofitProvider to
 * ApiModule.provideFriendRequestsService on every get(). The module call is not cached, and a null
 * result raises NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.friendrequests.FriendRequestsApi;

public final class ApiJsonServiceProvider implements Factory<FriendRequestsApi> {
  private final ApiModule module;
  /**
   * Any Retrofit factory in this package can feed this provider; the choice fixes which client the
   * API uses.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiJsonServiceProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendRequestsApi get() {
    FriendRequestsApi api = module.provideFriendRequestsService(retrofitProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<FriendRequestsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiJsonServiceProvider(module, retrofitProvider);
  }
}
