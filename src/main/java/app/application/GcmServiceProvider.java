/*
 * Creates the GcmService binding by handing a Retrofit instance to ApiModule.provideGcmService on
 * each get(). The service it makes is what GcmRepositoryProvider passes on to the repository. Null
 * raises NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmServiceProvider implements Factory<GcmService> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public GcmServiceProvider(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GcmService get() {
    // A new module call is made on each get(), with no caching here.
    GcmService service = module.provideGcmService(retrofitProvider.get());
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<GcmService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new GcmServiceProvider(module, retrofitProvider);
  }
}
