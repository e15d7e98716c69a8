/*
 * Creates an AnalyticsReporter by passing a sender from the provider to its constructor, then runs
 * the members injector to set the remaining fields before returning it; each get() call builds a
 * new reporter.
 */
package app.analytics;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AnalyticsReporterFactory implements Factory<AnalyticsReporter> {
    public final MembersInjector<AnalyticsReporter> membersInjector;

    public final Provider<AnalyticsSender> senderProvider;

    public AnalyticsReporterFactory(MembersInjector<AnalyticsReporter> membersInjector2, Provider<AnalyticsSender> provider) {
        this.membersInjector = membersInjector2;
        this.senderProvider = provider;
    }

    public static Factory<AnalyticsReporter> create(MembersInjector<AnalyticsReporter> membersInjector2, Provider<AnalyticsSender> provider) {
        return new AnalyticsReporterFactory(membersInjector2, provider);
    }

    @Override // javax.inject.Provider
    public AnalyticsReporter get() {
        // The sender provider is asked here, and an AnalyticsReporterMembersInjector asks it again
        // and overwrites the sender field.
        AnalyticsReporter instance = new AnalyticsReporter(senderProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
