/*
 * Completes an existing GroupInfoFragment. It runs the BaseFragment2 injector on it, then assigns
 * three fields, calling get() once on each stored provider per injectMembers call. The provider
 * fields are named after other roles, so go by their types. presenterProvider yields
 * membersRepository, sessionProvider yields groupsRepository and resourcesProvider yields
 * stringProvider. create is equivalent to calling the constructor.
 */
package app.groupinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.groupInfo.GroupInfoFragment;

import app.group.membership.GroupMembershipRepository;
import app.groups.convert.GroupRepository;
import app.navigation.StringResources;
import app.ui.fragment.BaseFragment2;

public final class GroupInfoFragmentInjector implements MembersInjector<GroupInfoFragment> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<GroupMembershipRepository> presenterProvider;
  public final Provider<GroupRepository> sessionProvider;
  public final Provider<StringResources> resourcesProvider;

  /**
   * Only stores the providers; nothing is fetched and nothing is null-checked here. A null
   * provider fails only when injectMembers calls get() on it.
   */
  public GroupInfoFragmentInjector(MembersInjector<BaseFragment2> superInjector,
      Provider<GroupMembershipRepository> presenterProvider,
      Provider<GroupRepository> sessionProvider,
      Provider<StringResources> resourcesProvider) {
    this.superInjector = superInjector;
    this.presenterProvider = presenterProvider;
    this.sessionProvider = sessionProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public void injectMembers(GroupInfoFragment instance) {
    // Null input is rejected before the base injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs first, so the BaseFragment2 members exist before the three fragment fields are
    // assigned.
    superInjector.injectMembers(instance);
    instance.membersRepository = presenterProvider.get();
    instance.groupsRepository = sessionProvider.get();
    instance.stringProvider = resourcesProvider.get();
  }

  public static MembersInjector<GroupInfoFragment> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<GroupMembershipRepository> presenterProvider,
      Provider<GroupRepository> sessionProvider,
      Provider<StringResources> resourcesProvider) {
    return new GroupInfoFragmentInjector(superInjector, presenterProvider, sessionProvider, resourcesProvider);
  }
}
