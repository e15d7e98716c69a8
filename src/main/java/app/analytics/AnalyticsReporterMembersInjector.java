/*
 * Sets sender, sessionTracker and repository on an AnalyticsReporter that already exists, from
 * three providers; AnalyticsReporterFactory applies an injector of this type right after
 * construction.
 */
package app.analytics;

import javax.inject.Provider;

import dagger.MembersInjector;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;

public final class AnalyticsReporterMembersInjector implements MembersInjector<AnalyticsReporter> {
    public final Provider<AnalyticsSender> senderProvider;

    public final Provider<TaplyticsTracker> sessionTrackerProvider;

    public final Provider<AnalyticsRepository> repositoryProvider;

    public AnalyticsReporterMembersInjector(Provider<AnalyticsSender> provider, Provider<TaplyticsTracker> provider2, Provider<AnalyticsRepository> provider3) {
        this.senderProvider = provider;
        this.sessionTrackerProvider = provider2;
        this.repositoryProvider = provider3;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AnalyticsReporter analyticsReporter) {
        // Rejects null before touching any provider. The AnalyticsReporter constructor leaves
        // repository and sessionTracker null, so this step is what makes tracking start, stop and
        // the repository-based methods usable.
        if (analyticsReporter != null) {
            analyticsReporter.sender = this.senderProvider.get();
            analyticsReporter.sessionTracker = this.sessionTrackerProvider.get();
            analyticsReporter.repository = this.repositoryProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static MembersInjector<AnalyticsReporter> create(Provider<AnalyticsSender> provider, Provider<TaplyticsTracker> provider2, Provider<AnalyticsRepository> provider3) {
        return new AnalyticsReporterMembersInjector(provider, provider2, provider3);
    }
}
