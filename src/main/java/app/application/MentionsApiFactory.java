/*
 * Supplies a MentionsApi to Dagger, made by the module's provideMentionsService from the Retrofit
 * instance its provider returns at call time.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.mentions.MentionsApi;

public final class MentionsApiFactory implements Factory<MentionsApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public MentionsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<MentionsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new MentionsApiFactory(module, retrofitProvider);
    }

    @Override
    public MentionsApi get() {
        // The Retrofit provider is asked on every get, so whether Retrofit is shared is decided by
        // that provider, not here. A null result raises a NullPointerException.
        MentionsApi value = module.provideMentionsService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
