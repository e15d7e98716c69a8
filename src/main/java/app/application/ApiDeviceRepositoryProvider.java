/*
 * Supplies FriendRequestsRepository by passing the FriendsApi from arg1Provider to
 * ApiModule.provideFriendRequestsRepository. Each get() fetches a FriendsApi and calls the module
 * again, and a null result becomes a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import api.friends.FriendsApi;

import app.repository.device.FriendRequestsRepository;

public final class ApiDeviceRepositoryProvider implements Factory<FriendRequestsRepository> {
  private final ApiModule module;
  /**
   * Source of the module call's only argument; ApiDeviceServiceProvider in this package is one
   * factory that yields this type.
   */
  private final Provider<FriendsApi> arg1Provider;

  public ApiDeviceRepositoryProvider(ApiModule module, Provider<FriendsApi> arg1Provider) {
    this.module = module;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public FriendRequestsRepository get() {
    FriendRequestsRepository repository = module.provideFriendRequestsRepository(arg1Provider.get());
    // Null is rejected here, so a missing repository fails at injection time rather than at first
    // use.
    if (repository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return repository;
  }

  public static Factory<FriendRequestsRepository> create(ApiModule module, Provider<FriendsApi> arg1Provider) {
    return new ApiDeviceRepositoryProvider(module, arg1Provider);
  }
}
