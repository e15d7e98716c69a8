package uk.co.valroro.disciple.core.repository.conversation.model

/**
 * A page of conversations and the link to the next page ([next] is null on the last page).
 */
data class ConversationsWithMeta(
        val conversations: List<Conversation>,
        val next: String?
)
