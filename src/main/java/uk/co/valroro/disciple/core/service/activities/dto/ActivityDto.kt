package uk.co.valroro.disciple.core.service.activities.dto

import org.joda.time.DateTime

class ActivityDto(
    val id: String,
    val seen: Boolean = false,
    val text: String? = null,
    val happenedAt: DateTime? = null,
    val action: String? = null,
    val imageUrl: String? = null,
    val userId: Long? = null
)
