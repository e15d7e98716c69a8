package uk.co.valroro.disciple.core.service.conversation.dto

data class ConversationResponseDto(val conversation: ConversationDto)
