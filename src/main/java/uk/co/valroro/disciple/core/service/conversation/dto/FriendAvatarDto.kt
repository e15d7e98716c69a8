package uk.co.valroro.disciple.core.service.conversation.dto

class FriendAvatarDto(
    val id: Long? = null,
    val versions: Map<String, FriendImageVersionDto> = emptyMap()
)

class FriendImageVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val extension: String? = null,
    val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
