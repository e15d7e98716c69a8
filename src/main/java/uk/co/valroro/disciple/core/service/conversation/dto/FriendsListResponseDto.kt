package uk.co.valroro.disciple.core.service.conversation.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

data class FriendsListResponseDto(
    val totalCount: Int = 0,
    val meta: MetaPaginationDto = MetaPaginationDto(),
    val friendships: List<FriendResponseDto> = emptyList()
)
