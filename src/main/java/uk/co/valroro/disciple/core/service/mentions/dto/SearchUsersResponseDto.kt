package uk.co.valroro.disciple.core.service.mentions.dto

import uk.co.valroro.disciple.core.service.conversation.dto.FriendDto

class SearchUsersResponseDto(val users: List<FriendDto> = emptyList())
