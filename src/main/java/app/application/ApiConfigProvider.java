/*
 * Wraps AppModule.provideAuthStore as a Dagger factory for DiscipleLogger, calling the module on
 * every get() and throwing NullPointerException if it returns null.
 */
package app.application;

import dagger.internal.Factory;

import app.analytics2.DiscipleLogger;

public final class ApiConfigProvider implements Factory<DiscipleLogger> {
  private final AppModule appModule;

  public ApiConfigProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public DiscipleLogger get() {
    DiscipleLogger logger = appModule.provideAuthStore();
    if (logger == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return logger;
  }

  /**
   * Takes no providers because the module method has no parameters.
   */
  public static Factory<DiscipleLogger> create(AppModule appModule) {
    return new ApiConfigProvider(appModule);
  }
}
