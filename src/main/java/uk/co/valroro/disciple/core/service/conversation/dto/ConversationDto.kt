/*
 * Carries a conversation's id, member list and optional latest message.
 */
package uk.co.valroro.disciple.core.service.conversation.dto

data class ConversationDto(val id: String,
                           val memberships: Array<MembershipDto>,
                           val lastMessage: MessageDto?)
