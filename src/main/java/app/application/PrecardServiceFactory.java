/*
 * Supplies a PrecardService by passing the provider's Retrofit instance to
 * ApiModule.providePrecardService each time get is called. Nothing is stored between calls.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.precard.PrecardService;

public final class PrecardServiceFactory implements Factory<PrecardService> {
  public final ApiModule apiModule;
  public final Provider<Retrofit> retrofitProvider;

  public PrecardServiceFactory(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PrecardService get() {
    PrecardService provided = apiModule.providePrecardService(retrofitProvider.get());
    // The null check turns a null module result into an immediate NullPointerException instead of
    // a null field later.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PrecardService> create(
      ApiModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new PrecardServiceFactory(apiModule, retrofitProvider);
  }
}
