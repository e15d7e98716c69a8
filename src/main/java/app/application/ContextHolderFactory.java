/*
 * Supplies the ApiErrorException instance from AppModule.provideErrorHandler on every get call.
 * The factory keeps no copy and throws a NullPointerException on a null result.
 */
package app.application;

import dagger.internal.Factory;

public final class ContextHolderFactory implements Factory<ApiErrorException> {
  public final AppModule component;

  public ContextHolderFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public ApiErrorException get() {
    ApiErrorException provided = component.provideErrorHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiErrorException> create(AppModule component) {
    return new ContextHolderFactory(component);
  }
}
