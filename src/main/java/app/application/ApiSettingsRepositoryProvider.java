/*
 * Supplies SettingsRepository by passing an InAppEventBus and a SettingsService to
 * ApiModule.provideSettingsRepository. Each get() resolves both providers and calls the module
 * again, and a null result becomes a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.settings.SettingsService;

import app.api.settings.InAppEventBus;
import app.repository.settings.SettingsRepository;

public final class ApiSettingsRepositoryProvider implements Factory<SettingsRepository> {
  private final ApiModule apiModule;
  /**
   * The event bus is the module method's first argument, so it is resolved before the settings
   * service.
   */
  private final Provider<InAppEventBus> inAppEventBusProvider;
  private final Provider<SettingsService> settingsServiceProvider;

  public ApiSettingsRepositoryProvider(ApiModule apiModule, Provider<InAppEventBus> inAppEventBusProvider, Provider<SettingsService> settingsServiceProvider) {
    this.apiModule = apiModule;
    this.inAppEventBusProvider = inAppEventBusProvider;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public SettingsRepository get() {
    // The module receives exactly these two values and nothing from elsewhere in this class.
    SettingsRepository repository = apiModule.provideSettingsRepository(inAppEventBusProvider.get(), settingsServiceProvider.get());
    if (repository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return repository;
  }

  /**
   * Returns a new instance typed as Factory.
   */
  public static Factory<SettingsRepository> create(ApiModule apiModule, Provider<InAppEventBus> inAppEventBusProvider, Provider<SettingsService> settingsServiceProvider) {
    return new ApiSettingsRepositoryProvider(apiModule, inAppEventBusProvider, settingsServiceProvider);
  }
}
