package uk.co.valroro.disciple.core.service.messaging.dto

class ChatPubNubMessage(val message: List<ChatMessageDto> = emptyList())
