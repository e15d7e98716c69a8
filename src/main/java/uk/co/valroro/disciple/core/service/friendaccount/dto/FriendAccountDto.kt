package uk.co.valroro.disciple.core.service.friendaccount.dto

import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto

typealias FriendAccountDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto

class FriendshipDto(val friend: RequestUserDto? = null)
