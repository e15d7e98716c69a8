/*
 * Supplies a MembersApi to Dagger by passing the Retrofit from its provider into the module's
 * provideMembersService whenever get is called.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import app.api.members.MembersApi;

public final class MembersApiFactory implements Factory<MembersApi> {
    public final ApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public MembersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<MembersApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new MembersApiFactory(module, retrofitProvider);
    }

    @Override
    public MembersApi get() {
        // No caching happens here, so each call yields a new module result, and a null one ends in
        // a NullPointerException.
        MembersApi value = module.provideMembersService(retrofitProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
