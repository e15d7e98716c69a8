package app.analytics;

import account.auth.LoginDataVault;
import app.billing.IUserSessionTracker;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;

/**
 * Holds what is tracked about the signed-in user's session: the analytics sender, the user's
 * subscriptions and the stored login. Its members are injected by {@link AnalyticsHelperMembersInjector}.
 */
public class UserSessionTracker implements IUserSessionTracker {
    public AnalyticsSender tracker;

    public SubscriptionRepository subscriptionRepository;

    public LoginDataVault loginDataVault;

    public UserSessionTracker() {
    }
}
