package uk.co.valroro.disciple.core.repository.startup.model

/** The Play package and subscription id of a subscription. */
data class SubscriptionDetails(
        val packageName: String?,
        val subscriptionId: String?
)
