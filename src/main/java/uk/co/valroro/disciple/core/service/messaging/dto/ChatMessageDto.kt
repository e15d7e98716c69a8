package uk.co.valroro.disciple.core.service.messaging.dto

import org.joda.time.DateTime

class ChatMessageDto(
    val uuid: String? = null,
    val author: ChatAuthorDto,
    val content: String,
    val sentAt: DateTime
)

class ChatAuthorDto(val id: Long? = null, val displayName: String)
