package uk.co.valroro.disciple.core.service.messaging.dto

class ChatHistoryResponseDto(val livestreamMessages: List<ChatMessageDto> = emptyList())
