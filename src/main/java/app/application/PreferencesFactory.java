package app.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class PreferencesFactory implements Factory<h.i.e.f_2> {
  public final ApiModule apiModule;
  public final Provider<Application> applicationProvider;

  public PreferencesFactory(
      ApiModule apiModule,
      Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public h.i.e.f_2 get() {
    h.i.e.f_2 provided = apiModule.provideGson(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<h.i.e.f_2> create(
      ApiModule apiModule,
      Provider<Application> applicationProvider) {
    return new PreferencesFactory(apiModule, applicationProvider);
  }
}
