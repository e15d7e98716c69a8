package uk.co.valroro.disciple.core.repository.conversation.model

import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.entity.Friend

/**
 * A row of the messages list: a conversation, or a friend request shown above the conversations.
 */
sealed class ConversationListItem(override val id: String) : Identifiable {

    class ConversationItem(val conversation: Conversation) : ConversationListItem(conversation.id)

    class RequestItem(val friendRequest: Friend) : ConversationListItem("request_" + friendRequest.id)
}
