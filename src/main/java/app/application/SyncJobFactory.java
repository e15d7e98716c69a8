/*
 * Supplies a FriendApi by passing the FriendRequestsApi from its provider to
 * ApiModule.provideFriendApi on every get call. The factory caches nothing and throws instead of
 * returning null.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.friendrequests.FriendRequestsApi;
import app.friendrequests.FriendApi;

import uk.co.valroro.application.ApiModule;

public final class SyncJobFactory implements Factory<FriendApi> {
  public final ApiModule apiModule;
  public final Provider<FriendRequestsApi> repositoryProvider;

  public SyncJobFactory(
      ApiModule apiModule,
      Provider<FriendRequestsApi> repositoryProvider) {
    this.apiModule = apiModule;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FriendApi get() {
    FriendApi provided = apiModule.provideFriendApi(repositoryProvider.get());
    // A null here means the module method returned null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendApi> create(
      ApiModule apiModule,
      Provider<FriendRequestsApi> repositoryProvider) {
    return new SyncJobFactory(apiModule, repositoryProvider);
  }
}
