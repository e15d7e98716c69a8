/*
 * Injects a NoSubscriptionDialogV2. The DialogFragment base injector runs first, then one
 * provider's SubscriptionRepository goes into subscriptionRepository and the other's
 * DiscipleLogger into discipleLogger. The providers are held from construction and queried only
 * inside injectMembers, once each per call, and a null dialog throws NullPointerException before
 * anything is fetched.
 */
package app.paywall;

import androidx.fragment.app.DialogFragment;
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2;

import app.analytics2.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DialogFragmentInjector implements MembersInjector<NoSubscriptionDialogV2> {
  public final MembersInjector<DialogFragment> baseInjector;
  public final Provider<SubscriptionRepository> viewModelProvider;
  public final Provider<DiscipleLogger> trackerProvider;

  public DialogFragmentInjector(
      MembersInjector<DialogFragment> baseInjector,
      Provider<SubscriptionRepository> viewModelProvider,
      Provider<DiscipleLogger> trackerProvider
  ) {
    this.baseInjector = baseInjector;
    this.viewModelProvider = viewModelProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(NoSubscriptionDialogV2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must come before the two assignments so the dialog's base class members are populated first.
    // The provider calls that follow happen on every injection, not once per injector.
    baseInjector.injectMembers(instance);
    instance.subscriptionRepository = viewModelProvider.get();
    instance.discipleLogger = trackerProvider.get();
  }

  /**
   * Builds a new injector from the given base injector and providers without validating them, just
   * as the constructor does.
   */
  public static MembersInjector<NoSubscriptionDialogV2> create(
      MembersInjector<DialogFragment> baseInjector,
      Provider<SubscriptionRepository> viewModelProvider,
      Provider<DiscipleLogger> trackerProvider

  ) {
    return new DialogFragmentInjector(
        baseInjector,
        viewModelProvider,
        trackerProvider
    );
  }
}
