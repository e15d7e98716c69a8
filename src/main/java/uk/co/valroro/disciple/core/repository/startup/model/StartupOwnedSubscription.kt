package uk.co.valroro.disciple.core.repository.startup.model

import org.joda.time.DateTime

/** A subscription the user has, valid until [expiresAt]. */
data class StartupOwnedSubscription(
        val subscriptionName: String,
        val startedAt: DateTime?,
        val expiresAt: DateTime?
) {

    fun isValid(): Boolean = expiresAt?.isAfterNow ?: false
}
