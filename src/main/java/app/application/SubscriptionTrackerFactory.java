/*
 * Builds a SubscriptionTracker with its no-argument constructor, which already injects through the
 * application component and reads the account email. It then runs the members injector, so context
 * and accountSession are assigned again from this factory's providers.
 */
package app.application;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SubscriptionTrackerFactory implements Factory<SubscriptionTracker> {
  public final MembersInjector<SubscriptionTracker> membersInjector;

  public SubscriptionTrackerFactory(MembersInjector<SubscriptionTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SubscriptionTracker get() {
    SubscriptionTracker instance = new SubscriptionTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SubscriptionTracker> create(MembersInjector<SubscriptionTracker> membersInjector) {
    return new SubscriptionTrackerFactory(membersInjector);
  }
}
