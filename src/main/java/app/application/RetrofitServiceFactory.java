/*
 * Supplies an EventsApi by passing the Retrofit instance from its provider to
 * ApiModule.provideEventsService on each get call. The factory keeps no result between calls.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import api.events.EventsApi;

import uk.co.valroro.application.ApiModule;

public final class RetrofitServiceFactory implements Factory<EventsApi> {
  public final ApiModule apiModule;
  public final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsApi get() {
    EventsApi provided = apiModule.provideEventsService(retrofitProvider.get());
    // A null from the module is rejected, so no injected field ends up holding a null EventsApi.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventsApi> create(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(apiModule, retrofitProvider);
  }
}
