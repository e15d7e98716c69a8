package app.application;

import i.b.a;

import uk.co.valroro.application.ApiModule;

import app.api.members.MembersApi;
import app.group.membership.GroupMembershipRepository;

public final class ProfileRepositoryFactory2 implements a<GroupMembershipRepository> {
    public final ApiModule module;

    public final m.a.a<MembersApi> sourceProvider;

    public ProfileRepositoryFactory2(ApiModule module, m.a.a<MembersApi> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public GroupMembershipRepository get() {
        GroupMembershipRepository repository = module.provideGroupMembershipRepository(sourceProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<GroupMembershipRepository> create(ApiModule module, m.a.a<MembersApi> sourceProvider) {
        return new ProfileRepositoryFactory2(module, sourceProvider);
    }
}
