/*
 * Builds a new UserSessionTracker on each get() call with its no-argument constructor, then passes
 * it to the supplied MembersInjector, so its fields are filled before the instance is returned.
 */
package app.analytics;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AnalyticsHelperFactory implements Factory<UserSessionTracker> {
    public final MembersInjector<UserSessionTracker> membersInjector;

    public AnalyticsHelperFactory(MembersInjector<UserSessionTracker> membersInjector2) {
        this.membersInjector = membersInjector2;
    }

    public static Factory<UserSessionTracker> create(MembersInjector<UserSessionTracker> membersInjector2) {
        return new AnalyticsHelperFactory(membersInjector2);
    }

    @Override // javax.inject.Provider
    public UserSessionTracker get() {
        UserSessionTracker instance = new UserSessionTracker();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
