/*
 * Supplies a HashtagsRepository to the dependency graph. Each get call pulls a HashtagApi from the
 * stored provider and hands it to ApiModule.provideHashtagsRepository. The class keeps no instance
 * itself, so whether calls share a repository depends on the module and the provider.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.hashtag.HashtagApi;
import app.hashtags.HashtagsRepository;

import uk.co.valroro.application.ApiModule;

public final class AccountFactory implements Factory<HashtagsRepository> {
  public final ApiModule apiModule;
  public final Provider<HashtagApi> repositoryProvider;

  public AccountFactory(
      ApiModule apiModule,
      Provider<HashtagApi> repositoryProvider) {
    this.apiModule = apiModule;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HashtagsRepository get() {
    HashtagsRepository provided = apiModule.provideHashtagsRepository(repositoryProvider.get());
    // A null from the module fails fast here instead of reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HashtagsRepository> create(
      ApiModule apiModule,
      Provider<HashtagApi> repositoryProvider) {
    return new AccountFactory(apiModule, repositoryProvider);
  }
}
