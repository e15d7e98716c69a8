/*
 * Supplies a PushRegistrar by giving ApiModule.provideGcmHelper the DiscipleApplication and the
 * GcmRepository from its two providers on each get call. Both are resolved before the module runs,
 * the application first.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;

public final class GcmApiFactory implements Factory<PushRegistrar> {
  public final ApiModule apiModule;
  public final Provider<DiscipleApplication> applicationProvider;
  /**
   * Set from the constructor's repositoryProvider parameter; the field and parameter names differ
   * but refer to the same provider.
   */
  public final Provider<GcmRepository> gcmRepositoryProvider;

  public GcmApiFactory(
      ApiModule apiModule,
      Provider<DiscipleApplication> applicationProvider,
      Provider<GcmRepository> repositoryProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
    this.gcmRepositoryProvider = repositoryProvider;
  }

  @Override
  public PushRegistrar get() {
    PushRegistrar provided = apiModule.provideGcmHelper(applicationProvider.get(), gcmRepositoryProvider.get());
    if (provided == null) {
      // Thrown when the module returns null. Nothing is cached, so the next get call tries again.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PushRegistrar> create(
      ApiModule apiModule,
      Provider<DiscipleApplication> applicationProvider,
      Provider<GcmRepository> repositoryProvider) {
    return new GcmApiFactory(apiModule, applicationProvider, repositoryProvider);
  }
}
