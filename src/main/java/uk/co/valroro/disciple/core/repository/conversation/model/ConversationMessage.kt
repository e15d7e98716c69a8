package uk.co.valroro.disciple.core.repository.conversation.model

import app.account.switchmaps.Identifiable
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Friend

/**
 * A message of a conversation (private chat), with its author.
 */
data class ConversationMessage(
        override val id: String,
        val conversationId: String,
        val content: String,
        val sentAt: DateTime?,
        val author: Friend
) : Identifiable
