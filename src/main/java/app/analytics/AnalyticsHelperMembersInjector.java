/*
 * Fills three fields of an existing UserSessionTracker from providers: tracker from the
 * AnalyticsSender provider, and subscriptionRepository and loginDataVault from the other two. Its
 * type matches the MembersInjector that AnalyticsHelperFactory applies right after construction.
 */
package app.analytics;

import javax.inject.Provider;

import dagger.MembersInjector;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import account.auth.LoginDataVault;

public final class AnalyticsHelperMembersInjector implements MembersInjector<UserSessionTracker> {
    public final Provider<AnalyticsSender> senderProvider;

    public final Provider<SubscriptionRepository> statsProvider;

    public final Provider<LoginDataVault> cacheProvider;

    public AnalyticsHelperMembersInjector(Provider<AnalyticsSender> provider, Provider<SubscriptionRepository> provider2, Provider<LoginDataVault> provider3) {
        this.senderProvider = provider;
        this.statsProvider = provider2;
        this.cacheProvider = provider3;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(UserSessionTracker userSessionTracker) {
        // A null target throws NullPointerException before any provider is asked. Each field takes
        // its own provider.get() call per injection, so whether instances are shared depends on
        // the providers.
        if (userSessionTracker != null) {
            userSessionTracker.tracker = this.senderProvider.get();
            userSessionTracker.subscriptionRepository = this.statsProvider.get();
            userSessionTracker.loginDataVault = this.cacheProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static MembersInjector<UserSessionTracker> create(Provider<AnalyticsSender> provider, Provider<SubscriptionRepository> provider2, Provider<LoginDataVault> provider3) {
        return new AnalyticsHelperMembersInjector(provider, provider2, provider3);
    }
}
