/*
 * Lists recipient ids for a new conversation, empty unless given.
 */
package uk.co.valroro.disciple.core.service.conversation.dto

class CreateConversationRequestDto(val recipientIds: List<Long> = listOf()) {
}
