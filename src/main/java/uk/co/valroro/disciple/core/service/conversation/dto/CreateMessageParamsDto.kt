package uk.co.valroro.disciple.core.service.conversation.dto

data class CreateMessageParamsDto(val content: String)
