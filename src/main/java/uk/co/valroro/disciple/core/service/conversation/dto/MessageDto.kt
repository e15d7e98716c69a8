package uk.co.valroro.disciple.core.service.conversation.dto

import org.joda.time.DateTime

data class MessageDto(
    val id: String,
    val conversationId: String,
    val content: String,
    val sentAt: DateTime,
    val author: FriendDto
)
