package uk.co.valroro.disciple.core.repository.activities.model

import app.account.switchmaps.Identifiable
import org.joda.time.DateTime

/**
 * An item of the notifications centre: what happened, when, whether the user has seen it,
 * and the deep link ([action]) it opens.
 */
data class NotificationActivity(
        override val id: String,
        var seen: Boolean,
        val text: String?,
        val happenedAt: DateTime?,
        val action: String?,
        val imageUrl: String,
        val userId: Long?
) : Identifiable
