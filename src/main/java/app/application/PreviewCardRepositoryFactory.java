/*
 * Supplies a PreviewCardRepository2 assembled by ApiModule.providePreviewCardRepository from four
 * dependencies: a Gson, an AppRepository, a ChatRealtimeApi and a PrecardService, each taken from
 * its own provider. The providers are called only inside get, so the factory can be built before
 * those dependencies are ready. Results are not cached here.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository2;
import uk.co.valroro.disciple.core.service.precard.PrecardService;

import app.api.chat.ChatRealtimeApi;

public final class PreviewCardRepositoryFactory implements Factory<PreviewCardRepository2> {
  public final ApiModule apiModule;
  /**
   * Yields the Gson instance, which is the first argument to the module method.
   */
  public final Provider<com.google.gson.Gson> applicationProvider;
  public final Provider<AppRepository> appRepositoryProvider;
  /**
   * Yields the ChatRealtimeApi passed as the third argument.
   */
  public final Provider<ChatRealtimeApi> cardProvider;
  public final Provider<PrecardService> precardServiceProvider;

  public PreviewCardRepositoryFactory(
      ApiModule apiModule,
      Provider<com.google.gson.Gson> applicationProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ChatRealtimeApi> cardProvider,
      Provider<PrecardService> precardServiceProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.cardProvider = cardProvider;
    this.precardServiceProvider = precardServiceProvider;
  }

  @Override
  public PreviewCardRepository2 get() {
    // Arguments are evaluated left to right, so the providers are called in field order. An
    // exception from one skips the rest and the module call.
    PreviewCardRepository2 provided = apiModule.providePreviewCardRepository(applicationProvider.get(), appRepositoryProvider.get(), cardProvider.get(), precardServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreviewCardRepository2> create(
      ApiModule apiModule,
      Provider<com.google.gson.Gson> applicationProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ChatRealtimeApi> cardProvider,
      Provider<PrecardService> precardServiceProvider) {
    return new PreviewCardRepositoryFactory(apiModule, applicationProvider, appRepositoryProvider, cardProvider, precardServiceProvider);
  }
}
