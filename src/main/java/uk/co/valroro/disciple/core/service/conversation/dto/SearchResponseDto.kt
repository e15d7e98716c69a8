package uk.co.valroro.disciple.core.service.conversation.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

data class SearchResponseDto(
    val users: List<FriendDto> = emptyList(),
    val meta: MetaPaginationDto = MetaPaginationDto()
)
