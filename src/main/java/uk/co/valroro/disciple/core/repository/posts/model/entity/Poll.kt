package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

private val dateFormat: DateTimeFormatter = DateTimeFormat.shortDateTime()
