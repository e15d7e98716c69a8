package uk.co.valroro.disciple.core.service.friendrequests.dto

class RequestUserAvatarDto(
    val id: Long? = null,
    val versions: Map<String, UserImageVersionDto> = emptyMap()
)
