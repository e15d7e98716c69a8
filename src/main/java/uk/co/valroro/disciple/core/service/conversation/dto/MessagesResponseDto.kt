package uk.co.valroro.disciple.core.service.conversation.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

data class MessagesResponseDto(
    val messages: List<MessageDto> = emptyList(),
    val meta: MetaPaginationDto = MetaPaginationDto()
)
