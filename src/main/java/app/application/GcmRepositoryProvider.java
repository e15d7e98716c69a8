/*
 * Supplies GcmRepository by passing a GcmService to ApiModule.provideGcmRepository on every get().
 * GcmServiceProvider in this package yields that service, and PushRegistrar uses a GcmRepository
 * to register the device with the backend. Null raises NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmRepositoryProvider implements Factory<GcmRepository> {
  private final ApiModule module;
  private final Provider<GcmService> gcmServiceProvider;

  public GcmRepositoryProvider(ApiModule module, Provider<GcmService> gcmServiceProvider) {
    this.module = module;
    this.gcmServiceProvider = gcmServiceProvider;
  }

  @Override
  public GcmRepository get() {
    // The service provider is resolved first, then the module wraps it in a repository.
    GcmRepository repository = module.provideGcmRepository(gcmServiceProvider.get());
    if (repository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return repository;
  }

  public static Factory<GcmRepository> create(ApiModule module, Provider<GcmService> gcmServiceProvider) {
    return new GcmRepositoryProvider(module, gcmServiceProvider);
  }
}
