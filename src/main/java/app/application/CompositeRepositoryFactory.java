/*
 * Supplies a BillingFlowFactory to Dagger by passing seven dependencies to the module's
 * provideFeedController: logger, subscription API, app repository, session tracker, subscription
 * tracker, startup repository and subscription repository. Each comes from its own provider. The
 * providers are stored at construction and only asked for values when get runs, so each get builds
 * a fresh argument list and makes a fresh module call. A null from the module is rejected with a
 * NullPointerException.
 */
package app.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

import app.analytics.UserSessionTracker;
import app.billing.android.BillingFlowFactory;
import app.analytics2.DiscipleLogger;
import app.api.subscription.SubscriptionApi;
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository;
import app.repository.store.StartupRepository;

public final class CompositeRepositoryFactory implements Factory<BillingFlowFactory> {
    public final AppModule module;
    public final Provider<DiscipleLogger> eventLoggerProvider;
    public final Provider<SubscriptionApi> subscriptionApiProvider;
    public final Provider<AppRepository> appRepositoryProvider;
    public final Provider<UserSessionTracker> userSessionTrackerProvider;
    /**
     * SubscriptionTracker is used without an import, so it resolves to a type in this same
     * package.
     */
    public final Provider<SubscriptionTracker> subscriptionTrackerProvider;
    public final Provider<StartupRepository> startupRepositoryProvider;
    /**
     * This provider yields a SubscriptionRepository and feeds the seventh and final argument of
     * the module call.
     */
    public final Provider<SubscriptionRepository> billingClientProvider;

    public CompositeRepositoryFactory(AppModule module, Provider<DiscipleLogger> eventLoggerProvider, Provider<SubscriptionApi> subscriptionApiProvider, Provider<AppRepository> appRepositoryProvider, Provider<UserSessionTracker> userSessionTrackerProvider, Provider<SubscriptionTracker> subscriptionTrackerProvider, Provider<StartupRepository> startupRepositoryProvider, Provider<SubscriptionRepository> billingClientProvider) {
        this.module = module;
        this.eventLoggerProvider = eventLoggerProvider;
        this.subscriptionApiProvider = subscriptionApiProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.userSessionTrackerProvider = userSessionTrackerProvider;
        this.subscriptionTrackerProvider = subscriptionTrackerProvider;
        this.startupRepositoryProvider = startupRepositoryProvider;
        this.billingClientProvider = billingClientProvider;
    }

    public static Factory<BillingFlowFactory> create(AppModule module, Provider<DiscipleLogger> eventLoggerProvider, Provider<SubscriptionApi> subscriptionApiProvider, Provider<AppRepository> appRepositoryProvider, Provider<UserSessionTracker> userSessionTrackerProvider, Provider<SubscriptionTracker> subscriptionTrackerProvider, Provider<StartupRepository> startupRepositoryProvider, Provider<SubscriptionRepository> billingClientProvider) {
        return new CompositeRepositoryFactory(module, eventLoggerProvider, subscriptionApiProvider, appRepositoryProvider, userSessionTrackerProvider, subscriptionTrackerProvider, startupRepositoryProvider, billingClientProvider);
    }

    @Override
    public BillingFlowFactory get() {
        // Arguments are evaluated left to right, so the providers are asked in declaration order,
        // from the logger to the subscription repository. If one throws, the later providers are
        // not read and the module is not called.
        BillingFlowFactory value = module.provideFeedController(eventLoggerProvider.get(), subscriptionApiProvider.get(), appRepositoryProvider.get(), userSessionTrackerProvider.get(), subscriptionTrackerProvider.get(), startupRepositoryProvider.get(), billingClientProvider.get());
        if (value == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
