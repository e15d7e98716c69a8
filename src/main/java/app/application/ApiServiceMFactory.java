/*
 * Supplies a GroupsApi by passing the Retrofit instance from retrofitProvider to
 * ApiModule.provideGroupsService. A null result is rejected with a NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.groups.GroupsApi;

public final class ApiServiceMFactory implements Factory<GroupsApi> {
    public final ApiModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceMFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GroupsApi get() {
        // Each get() fetches Retrofit and calls the module again, and this class keeps no
        // reference to the result. Reuse of one instance depends on the module or the provider.
        GroupsApi api = module.provideGroupsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static Factory<GroupsApi> create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceMFactory(module, retrofitProvider);
    }
}
