/*
 * Sets the dependencies of an InviteFragment. After the Fragment base injector has run on the
 * instance, it takes an AccountRepository from one provider into accountService and an
 * InviteTracker from the other into inviteTracker. The constructor and create only store the
 * providers, and nothing is fetched until injectMembers, which fetches both again on each call.
 */
package app.invite.copybutton;

import androidx.fragment.app.Fragment;

import app.analytics.InviteTracker;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.domain.v2.invite.InviteFragment;

public final class InviteFragmentInjector implements MembersInjector<InviteFragment> {
  public final MembersInjector<Fragment> baseInjector;

  public final Provider<AccountRepository> viewModelProvider;

  public final Provider<InviteTracker> analyticsProvider;

  public InviteFragmentInjector(
      MembersInjector<Fragment> baseInjector,
      Provider<AccountRepository> viewModelProvider,
      Provider<InviteTracker> analyticsProvider
  ) {
    this.baseInjector = baseInjector;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(InviteFragment instance) {
    // Rejects null up front, so neither the base injector nor any provider runs for a missing
    // fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.accountService = viewModelProvider.get();
    instance.inviteTracker = analyticsProvider.get();
  }

  /**
   * Works the same as the constructor but returns the injector typed as the MembersInjector
   * interface, for callers that only need injectMembers.
   */
  public static MembersInjector<InviteFragment> create(
      MembersInjector<Fragment> baseInjector, 
      Provider<AccountRepository> viewModelProvider,
      Provider<InviteTracker> analyticsProvider) {
    return new InviteFragmentInjector(baseInjector, 
      viewModelProvider,
      analyticsProvider);
  }
}
