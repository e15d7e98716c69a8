/*
 * Dagger members injector for OnboardingWebActvity. It runs the BaseActionBarActivity injector,
 * then sets the activity's network field from a NetworkAvailability provider. The static create
 * factory and the constructor only store their two arguments, and the provider is read once per
 * injectMembers call.
 */
package app.ui.injection;

import app.connectivity.NetworkAvailability;
import app.functions.BaseActionBarActivity;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.startup.OnboardingWebActvity;

public final class OnboardingWebActivityMembersInjector implements MembersInjector<OnboardingWebActvity> {
  public final MembersInjector<BaseActionBarActivity> parentInjector;
  public final Provider<NetworkAvailability> appSettings;

  public OnboardingWebActivityMembersInjector(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    this.parentInjector = parentInjector;
    this.appSettings = appSettings;
  }

  @Override
  public void injectMembers(OnboardingWebActvity instance) {
    // A null activity is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members are filled before network.
    parentInjector.injectMembers(instance);
    instance.network = appSettings.get();
  }

  public static MembersInjector<OnboardingWebActvity> create(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    return new OnboardingWebActivityMembersInjector(parentInjector, appSettings);
  }
}
