package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import app.api.members.MembersApi;
import uk.co.valroro.disciple.core.repository.members.MembersRepository;

public final class ProfileRepositoryFactory2 implements Factory<MembersRepository> {
    public final ApiModule module;

    public final javax.inject.Provider<MembersApi> sourceProvider;

    public ProfileRepositoryFactory2(ApiModule module, javax.inject.Provider<MembersApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public MembersRepository get() {
        MembersRepository repository = module.provideGroupMembershipRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<MembersRepository> create(ApiModule module, javax.inject.Provider<MembersApi> sourceProvider) {
        return new ProfileRepositoryFactory2(module, sourceProvider);
    }
}
