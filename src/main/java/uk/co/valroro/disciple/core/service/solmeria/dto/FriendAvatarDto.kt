package uk.co.valroro.disciple.core.service.solmeria.dto

class FriendAvatarDto(
    val id: Long? = null,
    val versions: Map<String, FriendsImageVersionDto> = emptyMap()
)
