/*
 * Pairs a conversation id with the content of a new message.
 */
package uk.co.valroro.disciple.core.service.conversation.dto

class CreateMessageRequestDto(val conversationId: Long, val content: CreateMessageParamsDto) {
}
