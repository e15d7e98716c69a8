/*
 * Fills a MenuFragment's fields, Dagger style. It first delegates to the BaseFragment2 injector,
 * then takes one instance from each of two providers. The menuRepository provider supplies
 * accountNotificationRepository and menuTracker supplies inviteTracker, so the field names here do
 * not describe what they feed.
 */
package app.ui.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import account.auth.NotificationsRepository;
import app.analytics.InviteTracker;
import uk.co.valroro.fragment.MenuFragment;

public final class MenuFragmentInjector implements MembersInjector<MenuFragment> {
  public final MembersInjector<BaseFragment2> superInjector;
  public final Provider<NotificationsRepository> menuRepository;
  public final Provider<InviteTracker> menuTracker;

  public MenuFragmentInjector(
      MembersInjector<BaseFragment2> superInjector,
      Provider<NotificationsRepository> menuRepository,
      Provider<InviteTracker> menuTracker) {
    this.superInjector = superInjector;
    this.menuRepository = menuRepository;
    this.menuTracker = menuTracker;
  }


  @Override
  public void injectMembers(MenuFragment instance) {
    // Throws before delegating, so a null never reaches the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The supertype injector sets the BaseFragment2 fields before the menu-specific fields below
    // are assigned.
    superInjector.injectMembers(instance);
    instance.accountNotificationRepository = menuRepository.get();
    instance.inviteTracker = menuTracker.get();
  }

  /**
   * Static factory; its arguments pass straight to the constructor in declaration order.
   */
  public static MembersInjector<MenuFragment> create(
      MembersInjector<BaseFragment2> superInjector,
      Provider<NotificationsRepository> menuRepository,
      Provider<InviteTracker> menuTracker) {
    return new MenuFragmentInjector(superInjector, menuRepository, menuTracker);
  }
}
