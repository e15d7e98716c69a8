package uk.co.valroro.disciple.core.service.conversation.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

data class ConversationsDto(
    val conversations: List<ConversationDto> = emptyList(),
    val meta: MetaPaginationDto = MetaPaginationDto()
)
