package app.application;

import dagger.internal.Factory;

import app.upload.DiscipleLocationService;

/**
 * Wraps AppModule.provideTracker as a Dagger factory for DiscipleLocationService. Each get() calls
 * the module again, and a null result raises NullPointerException.
 */
public final class DiscipleLocationServiceProvider implements Factory<DiscipleLocationService> {
  private final AppModule module;

  public DiscipleLocationServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public DiscipleLocationService get() {
    // The module method is named provideTracker, but its result is the location service this
    // factory returns.
    DiscipleLocationService service = module.provideTracker();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<DiscipleLocationService> create(AppModule module) {
    return new DiscipleLocationServiceProvider(module);
  }
}
