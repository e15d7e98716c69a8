package uk.co.valroro.disciple.core.repository.subscription

import app.billing.BillingClient
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether the user has premium access: the Play Billing side ([BillingClient]) and the state
 * worked out from the configuration and the owned subscriptions of the startup response.
 */
interface SubscriptionRepository : BillingClient {

    val subscriptionState: BehaviorSubject<Boolean>

    var hasGooglePlaySubscriptions: Boolean

    var justSubscribedTime: Long

    fun canChatLiveStream(): Boolean

    fun canSeeLiveStream(): Boolean

    /** Premium-only (private) media is shown to subscribers only. */
    fun canShowPrivate(): Boolean = hasActiveSubscription()

    fun checkIfPayViewCanBeSpawned(): Boolean

    fun hasActiveSubscription(): Boolean

    fun setJustSubscribed()

    override fun isSubscribed(): Boolean

    fun updateState()
}

/** Prefix of the billing classes' log tags. */
const val BASE_TAG = "DiscipleBilling"
