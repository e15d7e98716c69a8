/*
 * Exposes AppModule's Context to the dependency graph. Every get call asks provideContext afresh
 * and throws a NullPointerException if it returns null.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  public final AppModule component;

  public ContextFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Context get() {
    Context provided = component.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule component) {
    return new ContextFactory(component);
  }
}
