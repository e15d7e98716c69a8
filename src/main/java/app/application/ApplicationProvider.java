/*
 * Exposes AppModule.provideDiscipleApplication as a Dagger factory for DiscipleApplication,
 * calling the module on every get() and rejecting null with a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.DiscipleApplication;

public final class ApplicationProvider implements Factory<DiscipleApplication> {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public DiscipleApplication get() {
    DiscipleApplication application = module.provideDiscipleApplication();
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }

  /**
   * Needs no providers because the module method takes no arguments.
   */
  public static Factory<DiscipleApplication> create(AppModule module) {
    return new ApplicationProvider(module);
  }
}
