/*
 * Supplies a PubNubRepository. Each get pulls a PubnubApi from the provider and passes it to
 * ApiModule.providePubNubRepository. The result is returned directly, so any sharing between calls
 * depends on the module and the provider.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.pubnub.PubnubApi;
import app.pubnub.PubNubRepository;

import uk.co.valroro.application.ApiModule;

public final class ConfigFactory implements Factory<PubNubRepository> {
  public final ApiModule apiModule;
  public final Provider<PubnubApi> repositoryProvider;

  public ConfigFactory(
      ApiModule apiModule,
      Provider<PubnubApi> repositoryProvider) {
    this.apiModule = apiModule;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PubNubRepository get() {
    PubNubRepository provided = apiModule.providePubNubRepository(repositoryProvider.get());
    // A null from the module is treated as an error rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PubNubRepository> create(
      ApiModule apiModule,
      Provider<PubnubApi> repositoryProvider) {
    return new ConfigFactory(apiModule, repositoryProvider);
  }
}
