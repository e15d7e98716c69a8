/*
 * Dagger members injector for WelcomeImageActivity. It first delegates to the
 * BaseActionBarActivity injector, then assigns network from a NetworkAvailability provider. The
 * constructor and the static create factory merely keep their two arguments, and the provider is
 * read once per injectMembers call.
 */
package app.ui.injection;

import app.connectivity.NetworkAvailability;
import app.functions.BaseActionBarActivity;
import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.startup.WelcomeImageActivity;

public final class WelcomeImageActivityMembersInjector implements MembersInjector<WelcomeImageActivity> {
  public final MembersInjector<BaseActionBarActivity> parentInjector;
  public final Provider<NetworkAvailability> appSettings;

  public WelcomeImageActivityMembersInjector(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    this.parentInjector = parentInjector;
    this.appSettings = appSettings;
  }

  @Override
  public void injectMembers(WelcomeImageActivity instance) {
    // A null activity is refused before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members come first, then network.
    parentInjector.injectMembers(instance);
    instance.network = appSettings.get();
  }

  public static MembersInjector<WelcomeImageActivity> create(
      MembersInjector<BaseActionBarActivity> parentInjector,
      Provider<NetworkAvailability> appSettings) {
    return new WelcomeImageActivityMembersInjector(parentInjector, appSettings);
  }
}
