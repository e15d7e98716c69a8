package app.application;

import i.b.a;

import retrofit2.Retrofit;

import uk.co.valroro.application.ApiModule;

import api.groups.GroupsApi;

public final class ApiServiceMFactory implements a<GroupsApi> {
    public final ApiModule module;

    public final m.a.a<Retrofit> retrofitProvider;

    public ApiServiceMFactory(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GroupsApi get() {
        GroupsApi api = module.provideGroupsService(retrofitProvider.get());
        if (api == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return api;
    }

    public static a<GroupsApi> create(ApiModule module, m.a.a<Retrofit> retrofitProvider) {
        return new ApiServiceMFactory(module, retrofitProvider);
    }
}
