package uk.co.valroro.disciple.core.service.messaging.dto

class ChatSessionResponseDto(val chatSession: ChatSessionDto? = null)

class ChatSessionDto(val id: Long = 0)
