/*
 * Builds an AndroidBillingRepositoryImpl for a given activity from the logger, subscription API,
 * app, startup and billing collaborators that the factory holds. The factory keeps the long-lived
 * dependencies, and each call supplies only the activity.
 */
package app.billing.android

import android.app.Activity
import app.analytics.UserSessionTracker
import app.analytics2.DiscipleLogger
import app.api.subscription.SubscriptionApi
import app.application.SubscriptionTracker
import app.billing.BillingClient
import app.billing.BillingRepository
import app.repository.store.StartupRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository

class BillingFlowFactoryImpl(
        private val discipleLogger: DiscipleLogger,
        private val billingService: SubscriptionApi,
        private val appRepository: AppRepository,
        private val userSessionTracker: UserSessionTracker,
        private val facebookEvents: SubscriptionTracker,
        private val startupRepository: StartupRepository,
        private val subscriptionRepository: BillingClient)
    : BillingFlowFactory {

    /**
     * Returns a new instance on every call; nothing is cached or shared between activities.
     */
    override fun createFlow(activity: Activity): BillingRepository {
        return AndroidBillingRepositoryImpl(
                discipleLogger, activity, billingService, appRepository, userSessionTracker, facebookEvents,
                startupRepository, subscriptionRepository)
    }
}
