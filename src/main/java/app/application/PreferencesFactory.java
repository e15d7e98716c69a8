/*
 * Supplies a Gson built by ApiModule.provideGson from the Application in its provider. Each get
 * fetches the Application again and calls the module, and a null result throws instead of being
 * returned.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class PreferencesFactory implements Factory<com.google.gson.Gson> {
  public final ApiModule apiModule;
  /**
   * Source of the Application argument; it is read only inside get, not at construction.
   */
  public final Provider<Application> applicationProvider;

  public PreferencesFactory(
      ApiModule apiModule,
      Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public com.google.gson.Gson get() {
    com.google.gson.Gson provided = apiModule.provideGson(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<com.google.gson.Gson> create(
      ApiModule apiModule,
      Provider<Application> applicationProvider) {
    return new PreferencesFactory(apiModule, applicationProvider);
  }
}
