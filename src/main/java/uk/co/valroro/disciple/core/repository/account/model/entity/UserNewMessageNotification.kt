package uk.co.valroro.disciple.core.repository.account.model.entity

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.service.conversation.dto.FriendDto

/**
 * A new private message, as the updates channel pushes it.
 */
data class UserNewMessageNotification(
        val id: String,
        val conversationId: String,
        val content: String,
        val sentAt: DateTime?,
        val author: FriendDto
)
