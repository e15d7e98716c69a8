/*
 * Supplies a PubNubFactory from ApiModule.providePubNubFactory, feeding it an AppRepository and a
 * PubNubRepository from two providers. Both providers are called on each get, the AppRepository
 * first, and the result is null-checked before it is returned.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import app.messaging.pubnub.PubNubFactory;
import app.pubnub.PubNubRepository;

public final class RepositoryFactory2 implements Factory<PubNubFactory> {
  public final ApiModule apiModule;
  public final Provider<AppRepository> appRepositoryProvider;
  /**
   * Yields the PubNubRepository passed as the module's second argument.
   */
  public final Provider<PubNubRepository> cacheProvider;

  public RepositoryFactory2(
      ApiModule apiModule,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PubNubRepository> cacheProvider) {
    this.apiModule = apiModule;
    this.appRepositoryProvider = appRepositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PubNubFactory get() {
    PubNubFactory provided = apiModule.providePubNubFactory(appRepositoryProvider.get(), cacheProvider.get());
    if (provided == null) {
      // No value is cached, so after this exception a later get call runs the whole chain again.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PubNubFactory> create(
      ApiModule apiModule,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PubNubRepository> cacheProvider) {
    return new RepositoryFactory2(apiModule, appRepositoryProvider, cacheProvider);
  }
}
