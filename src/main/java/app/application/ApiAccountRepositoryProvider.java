/*
 * Produces the NotificationsRepository binding. get() takes a ChatRealtimeApi, a Gson, a
 * StartupRepository and an AppRepository from its providers and passes them, in that order, to
 * ApiModule.provideAuthRepository. Every call repeats both the provider lookups and the module
 * call, so whether callers share one repository depends on the providers and the module, not on
 * this class.
 */
package app.application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

import account.auth.NotificationsRepository;

import app.api.chat.ChatRealtimeApi;
import app.repository.store.StartupRepository;

public final class ApiAccountRepositoryProvider implements Factory<NotificationsRepository> {
  private final ApiModule module;
  /**
   * Supplies the ChatRealtimeApi passed as the module method's first argument.
   */
  private final Provider<ChatRealtimeApi> arg1Provider;
  private final Provider<Gson> gsonProvider;
  private final Provider<StartupRepository> startupRepositoryProvider;
  private final Provider<AppRepository> appRepositoryProvider;

  public ApiAccountRepositoryProvider(ApiModule module, Provider<ChatRealtimeApi> arg1Provider, Provider<Gson> gsonProvider, Provider<StartupRepository> startupRepositoryProvider, Provider<AppRepository> appRepositoryProvider) {
    this.module = module;
    this.arg1Provider = arg1Provider;
    this.gsonProvider = gsonProvider;
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  /**
   * All four providers are queried left to right before the module method is entered.
   */
  @Override
  public NotificationsRepository get() {
    NotificationsRepository repository = module.provideAuthRepository(arg1Provider.get(), gsonProvider.get(), startupRepositoryProvider.get(), appRepositoryProvider.get());
    // Turns a null result into a NullPointerException with a fixed message, so null never reaches
    // an injection site.
    if (repository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return repository;
  }

  public static Factory<NotificationsRepository> create(ApiModule module, Provider<ChatRealtimeApi> arg1Provider, Provider<Gson> gsonProvider, Provider<StartupRepository> startupRepositoryProvider, Provider<AppRepository> appRepositoryProvider) {
    return new ApiAccountRepositoryProvider(module, arg1Provider, gsonProvider, startupRepositoryProvider, appRepositoryProvider);
  }
}
