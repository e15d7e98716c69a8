/*
 * Supplies a GroupRepository by passing the GroupsApi from dataSourceProvider to
 * ApiModule.provideGroupRepository on every get call, and rejects a null result.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

import api.groups.GroupsApi;
import app.groups.convert.GroupRepository;

public final class RepositoryFactory implements Factory<GroupRepository> {
  public final ApiModule apiModule;
  public final Provider<GroupsApi> dataSourceProvider;

  public RepositoryFactory(
      ApiModule apiModule,
      Provider<GroupsApi> dataSourceProvider) {
    this.apiModule = apiModule;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public GroupRepository get() {
    // The GroupsApi is fetched anew on each call; whether it is the same instance depends on the
    // provider.
    GroupRepository provided = apiModule.provideGroupRepository(dataSourceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GroupRepository> create(
      ApiModule apiModule,
      Provider<GroupsApi> dataSourceProvider) {
    return new RepositoryFactory(apiModule, dataSourceProvider);
  }
}
