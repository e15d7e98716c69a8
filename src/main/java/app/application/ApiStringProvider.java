/*
 * Supplies a String binding holding the server URL, computed by ApiModule.provideServerUrl from
 * the Application on each get(). A null URL raises NullPointerException.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;

public final class ApiStringProvider implements Factory<String> {
  private final ApiModule module;
  private final Provider<Application> applicationProvider;

  public ApiStringProvider(ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The URL is recomputed on every call; the Retrofit and refreshener factories take their
    // String from this kind of provider.
    String serverUrl = module.provideServerUrl(applicationProvider.get());
    if (serverUrl == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return serverUrl;
  }

  public static Factory<String> create(ApiModule module, Provider<Application> applicationProvider) {
    return new ApiStringProvider(module, applicationProvider);
  }
}
