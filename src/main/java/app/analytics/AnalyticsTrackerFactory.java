/*
 * Provides AnalyticsTracker by building a new one per get() call with a sender from the provider;
 * unlike the other factories here, no member injection step follows.
 */
package app.analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    public final Provider<AnalyticsSender> senderProvider;

    public AnalyticsTrackerFactory(Provider<AnalyticsSender> provider) {
        this.senderProvider = provider;
    }

    public static Factory<AnalyticsTracker> create(Provider<AnalyticsSender> provider) {
        return new AnalyticsTrackerFactory(provider);
    }

    @Override // javax.inject.Provider
    public AnalyticsTracker get() {
        return new AnalyticsTracker(this.senderProvider.get());
    }
}
