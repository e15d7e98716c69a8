/*
 * Makes a new LongQueue on every get for Dagger, then lets the members injector fill its fields
 * before returning it; create wraps a given injector.
 */
package app.network;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LongQueueFactory implements Factory<LongQueue> {
  private final MembersInjector<LongQueue> membersInjector;

  public LongQueueFactory(MembersInjector<LongQueue> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LongQueue get() {
    LongQueue instance = new LongQueue();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LongQueue> create(MembersInjector<LongQueue> membersInjector) {
    return new LongQueueFactory(membersInjector);
  }
}
