/*
 * Makes a new OrientationMonitor on every get for Dagger and runs the members injector on it
 * before returning, since the monitor's constructor does not set the context its listening methods
 * need.
 */
package app.navigation;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OrientationMonitorFactory implements Factory<OrientationMonitor> {
  private final MembersInjector<OrientationMonitor> membersInjector;

  public OrientationMonitorFactory(MembersInjector<OrientationMonitor> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrientationMonitor get() {
    OrientationMonitor instance = new OrientationMonitor();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OrientationMonitor> create(MembersInjector<OrientationMonitor> membersInjector) {
    return new OrientationMonitorFactory(membersInjector);
  }
}
