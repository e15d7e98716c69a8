/*
 * Builds a GroupMembershipRepository from a MembersApi. It takes the API from sourceProvider and
 * passes it to ApiModule.provideGroupMembershipRepository, and a null result is turned into a
 * NullPointerException so get() never returns null.
 */
package app.application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;

import app.api.members.MembersApi;
import app.group.membership.GroupMembershipRepository;

public final class ProfileRepositoryFactory2 implements Factory<GroupMembershipRepository> {
    public final ApiModule module;

    /**
     * Supplies the MembersApi that the repository is built from. It is queried once per get().
     */
    public final javax.inject.Provider<MembersApi> sourceProvider;

    public ProfileRepositoryFactory2(ApiModule module, javax.inject.Provider<MembersApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public GroupMembershipRepository get() {
        // Nothing is cached, so each get() asks the module to build a repository again. Reuse of
        // one instance depends on the module.
        GroupMembershipRepository repository = module.provideGroupMembershipRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static Factory<GroupMembershipRepository> create(ApiModule module, javax.inject.Provider<MembersApi> sourceProvider) {
        return new ProfileRepositoryFactory2(module, sourceProvider);
    }
}
