/*
 * Supplies a PostsApi by handing the Retrofit instance from its provider to
 * ApiModule.providePostsService on each get call, with no caching in this class.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.api.posts.PostsApi;

import uk.co.valroro.application.ApiModule;

public final class AuthApiFactory implements Factory<PostsApi> {
  public final ApiModule apiModule;
  public final Provider<Retrofit> retrofitProvider;

  public AuthApiFactory(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsApi get() {
    PostsApi provided = apiModule.providePostsService(retrofitProvider.get());
    // A null from the module becomes a NullPointerException here, so injection sites never see
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsApi> create(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new AuthApiFactory(apiModule, retrofitProvider);
  }
}
