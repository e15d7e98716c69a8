/*
 * Makes a new NetworkAvailability on every get for Dagger: the constructor injects its context
 * through the app component, then the members injector sets that field again before the instance
 * is returned.
 */
package app.connectivity;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkAvailabilityFactory implements Factory<NetworkAvailability> {
  private final MembersInjector<NetworkAvailability> membersInjector;

  public NetworkAvailabilityFactory(MembersInjector<NetworkAvailability> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NetworkAvailability get() {
    NetworkAvailability instance = new NetworkAvailability();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NetworkAvailability> create(MembersInjector<NetworkAvailability> membersInjector) {
    return new NetworkAvailabilityFactory(membersInjector);
  }
}
