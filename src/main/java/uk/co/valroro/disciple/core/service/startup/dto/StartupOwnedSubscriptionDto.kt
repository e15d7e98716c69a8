package uk.co.valroro.disciple.core.service.startup.dto

import org.joda.time.DateTime

class StartupOwnedSubscriptionDto(
    val subscription_name: String,
    val started_at: DateTime? = null,
    val expires_at: DateTime? = null
)
