package uk.co.valroro.disciple.core.repository.conversation.model

import uk.co.valroro.disciple.core.kernel.model.entity.Friend

/**
 * A member of a conversation and the last message they read.
 */
data class ConversationMembership(
        val lastReadMessageId: String?,
        val user: Friend
)
