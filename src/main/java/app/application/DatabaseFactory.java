/*
 * Supplies a ConfigurationService by passing a Context, a Gson and a Retrofit, each from its own
 * provider, to AppModule.provideAppConfig on every get call. All three dependencies are resolved
 * before the module method runs.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.config.ConfigurationService;

public final class DatabaseFactory implements Factory<ConfigurationService> {
  public final AppModule component;
  public final Provider<Context> contextProvider;
  /**
   * Yields the Gson instance passed as the second argument to provideAppConfig.
   */
  public final Provider<com.google.gson.Gson> preferencesProvider;
  public final Provider<Retrofit> retrofitProvider;

  public DatabaseFactory(
      AppModule component,
      Provider<Context> contextProvider,
      Provider<com.google.gson.Gson> preferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigurationService get() {
    // Java evaluates the arguments left to right, so the Context provider is called first, then
    // the Gson provider, then the Retrofit provider. If one throws, the later ones are not called.
    ConfigurationService provided = component.provideAppConfig(contextProvider.get(), preferencesProvider.get(), retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConfigurationService> create(
      AppModule component,
      Provider<Context> contextProvider,
      Provider<com.google.gson.Gson> preferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DatabaseFactory(component, contextProvider, preferencesProvider, retrofitProvider);
  }
}
