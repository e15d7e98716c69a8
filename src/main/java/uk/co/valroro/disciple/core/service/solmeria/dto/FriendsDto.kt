package uk.co.valroro.disciple.core.service.solmeria.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class FriendsDto(
    val users: List<FriendDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
