/*
 * Supplies a FriendAccountApi by passing the Retrofit instance from its provider to
 * ApiModule.provideFriendAccountService on every get call. Nothing is cached here, and the static
 * create method builds the factory from the same two arguments.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import api.friendaccount.FriendAccountApi;

import uk.co.valroro.application.ApiModule;

public final class ApiClientFactory implements Factory<FriendAccountApi> {
  public final ApiModule apiModule;
  public final Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendAccountApi get() {
    FriendAccountApi provided = apiModule.provideFriendAccountService(retrofitProvider.get());
    // A null from the module is rejected with a NullPointerException, so consumers can assume the
    // result is non-null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FriendAccountApi> create(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientFactory(apiModule, retrofitProvider);
  }
}
