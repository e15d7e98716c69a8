/*
 * Dagger members injector for TermsPolicyActivity. It runs the BaseActionBarActivity injector,
 * then sets network from a NetworkAvailability provider. The constructor and static create factory
 * only store the two arguments, and the provider is read once per injectMembers call.
 */
package app.ui.injection;

import app.connectivity.NetworkAvailability;
import app.functions.BaseActionBarActivity;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.startup.TermsPolicyActivity;

public final class TermsPolicyActivityMembersInjector implements MembersInjector<TermsPolicyActivity> {
  public final MembersInjector<BaseActionBarActivity> parentInjector;
  public final Provider<NetworkAvailability> appSettings;

  public TermsPolicyActivityMembersInjector(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    this.parentInjector = parentInjector;
    this.appSettings = appSettings;
  }

  @Override
  public void injectMembers(TermsPolicyActivity instance) {
    // A null target throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set before network.
    parentInjector.injectMembers(instance);
    instance.network = appSettings.get();
  }

  public static MembersInjector<TermsPolicyActivity> create(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    return new TermsPolicyActivityMembersInjector(parentInjector, appSettings);
  }
}
