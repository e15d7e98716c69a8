/*
 * Supplies an EventRepository by handing the EventsApi from its provider to
 * ApiModule.provideEventRepository on each get call, without caching.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.events.EventsApi;
import app.events.list.EventRepository;

import uk.co.valroro.application.ApiModule;

public final class ServiceFactory implements Factory<EventRepository> {
  public final ApiModule apiModule;
  public final Provider<EventsApi> repositoryProvider;

  public ServiceFactory(
      ApiModule apiModule,
      Provider<EventsApi> repositoryProvider) {
    this.apiModule = apiModule;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventRepository get() {
    EventRepository provided = apiModule.provideEventRepository(repositoryProvider.get());
    // Null is refused here with a NullPointerException, so callers can rely on a non-null
    // repository.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventRepository> create(
      ApiModule apiModule,
      Provider<EventsApi> repositoryProvider) {
    return new ServiceFactory(apiModule, repositoryProvider);
  }
}
