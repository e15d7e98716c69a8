package uk.co.valroro.disciple.core.repository.startup.model

/** A Play subscription on hold (payment failed); the user is asked to fix the payment. */
data class OnHoldSubscriptions(
        val autoRenewing: Boolean?,
        val paymentState: Int?,
        val subscription: SubscriptionDetails?
)
