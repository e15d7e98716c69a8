/*
 * Supplies a SettingsService by passing a Context and a Retrofit instance, each taken from its own
 * provider, to ApiModule.provideSettingsService. A null result raises a NullPointerException, so a
 * successful get() always returns a service.
 */
package app.application;

import android.content.Context;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.settings.SettingsService;

public final class SettingsServiceFactory implements Factory<SettingsService> {
    public final ApiModule module;

    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public SettingsServiceFactory(ApiModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SettingsService get() {
        // Java evaluates arguments left to right, so the Context provider is queried before the
        // Retrofit provider. Both providers and the module are called again on every get(), and
        // the service is not stored in this class.
        SettingsService service = module.provideSettingsService(contextProvider.get(), retrofitProvider.get());
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    /**
     * Only wraps the arguments in a new factory. A null module would not fail until get() calls
     * it.
     */
    public static Factory<SettingsService> create(ApiModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new SettingsServiceFactory(module, contextProvider, retrofitProvider);
    }
}
