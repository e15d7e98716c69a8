package uk.co.valroro.disciple.core.service.comments.dto

import org.joda.time.DateTime

class CommentDto(
    val id: Long,
    val sticker: StickerDto? = null,
    val repliesCount: Int = 0,
    val author: CommentAuthorDto,
    val content: String? = null,
    val publishedAt: DateTime? = null,
    var liked: Boolean = false,
    val likesCount: Int = 0,
    val images: List<CommentImageVersionsDto> = emptyList(),
    val videos: List<CommentVideoDto> = emptyList(),
    val gifs: List<CommentWallGifDto> = emptyList(),
    val mediaType: String? = null,
    val aspectRatio: Float? = null,
    val mentions: List<CommentMentionDto> = emptyList(),
    val hashtags: List<CommentHashtagDto> = emptyList(),
    val externalLinks: List<CommentExternalLinkDto> = emptyList(),
    val edited: Boolean = false
)
