/*
 * Completes an existing GroupsFragment. It runs the BaseFragment2 injector first, then sets four
 * fields from four providers, calling get() once on each per injectMembers call. The provider
 * field names do not describe what they supply. sessionProvider gives the GroupRepository for
 * groupsRepository, resourcesProvider the StringResources, navigatorProvider the
 * StartupRepository, and analyticsProvider the NotificationsRepository stored as
 * accountNotificationsRepository. create forwards its arguments unchanged to the constructor.
 */
package app.inject.groups;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.domain.groups.GroupsFragment;

import account.auth.NotificationsRepository;
import app.groups.convert.GroupRepository;
import app.navigation.StringResources;
import app.repository.store.StartupRepository;
import app.ui.fragment.BaseFragment2;

public final class GroupsFragmentInjector implements MembersInjector<GroupsFragment> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<GroupRepository> sessionProvider;
  public final Provider<StringResources> resourcesProvider;
  public final Provider<StartupRepository> navigatorProvider;
  public final Provider<NotificationsRepository> analyticsProvider;

  /**
   * Stores the four providers and the base injector as given; no value is obtained until
   * injectMembers runs.
   */
  public GroupsFragmentInjector(MembersInjector<BaseFragment2> superInjector,
      Provider<GroupRepository> sessionProvider,
      Provider<StringResources> resourcesProvider,
      Provider<StartupRepository> navigatorProvider,
      Provider<NotificationsRepository> analyticsProvider) {
    this.superInjector = superInjector;
    this.sessionProvider = sessionProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(GroupsFragment instance) {
    // A null instance stops injection before any get() call happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injection must precede the subclass fields, so that the fragment's
    // BaseFragment2 part is populated first.
    superInjector.injectMembers(instance);
    instance.groupsRepository = sessionProvider.get();
    instance.stringProvider = resourcesProvider.get();
    // navigatorProvider is the StartupRepository source, despite its name.
    instance.startupRepository = navigatorProvider.get();
    instance.accountNotificationsRepository = analyticsProvider.get();
  }

  public static MembersInjector<GroupsFragment> create(MembersInjector<BaseFragment2> superInjector,
      Provider<GroupRepository> sessionProvider,
      Provider<StringResources> resourcesProvider,
      Provider<StartupRepository> navigatorProvider,
      Provider<NotificationsRepository> analyticsProvider) {
    return new GroupsFragmentInjector(superInjector, sessionProvider, resourcesProvider,
        navigatorProvider, analyticsProvider);
  }
}
