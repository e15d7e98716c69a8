/*
 * Supplies a SubscriptionApi to Dagger by passing the Retrofit from its provider to the module's
 * provideBillingService.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.subscription.SubscriptionApi;

public final class SubscriptionApiFactory implements Factory<SubscriptionApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public SubscriptionApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SubscriptionApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new SubscriptionApiFactory(module, retrofitProvider);
    }

    @Override
    public SubscriptionApi get() {
        // Nothing is stored between calls: each get reads Retrofit again and calls the module
        // again, and a null result is turned into a NullPointerException.
        SubscriptionApi value = module.provideBillingService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
