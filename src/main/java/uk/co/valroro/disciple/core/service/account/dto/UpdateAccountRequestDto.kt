package uk.co.valroro.disciple.core.service.account.dto

import org.joda.time.DateTime

class UpdateAccountRequestDto(
    val bornAt: DateTime? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val explicitMode: String? = null,
    val location: String? = null,
    val displayName: String? = null,
    val saveLocation: Boolean = false
)
