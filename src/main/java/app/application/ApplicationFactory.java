/*
 * Exposes the Application held by AppModule to the dependency graph. Each get call is delegated to
 * provideApplication, and a null result is refused with a NullPointerException.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  /**
   * Module that owns the Application instance; it is read on every get call.
   */
  public final AppModule component;

  public ApplicationFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Application get() {
    Application provided = component.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(AppModule component) {
    return new ApplicationFactory(component);
  }
}
