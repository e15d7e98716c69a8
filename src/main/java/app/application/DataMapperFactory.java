/*
 * Supplies a FriendAccountRepository built by ApiModule.provideFriendAccountRepository from the
 * FriendAccountApi in its provider. The API is fetched on every get call, so this factory adds no
 * caching, and the result is null-checked before it is returned.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.friendaccount.FriendAccountApi;
import app.friends.account.FriendAccountRepository;

import uk.co.valroro.application.ApiModule;

public final class DataMapperFactory implements Factory<FriendAccountRepository> {
  public final ApiModule apiModule;
  public final Provider<FriendAccountApi> repositoryProvider;

  public DataMapperFactory(
      ApiModule apiModule,
      Provider<FriendAccountApi> repositoryProvider) {
    this.apiModule = apiModule;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FriendAccountRepository get() {
    FriendAccountRepository provided = apiModule.provideFriendAccountRepository(repositoryProvider.get());
    // A NullPointerException here means the module method returned null, which the graph does not
    // accept.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendAccountRepository> create(
      ApiModule apiModule,
      Provider<FriendAccountApi> repositoryProvider) {
    return new DataMapperFactory(apiModule, repositoryProvider);
  }
}
