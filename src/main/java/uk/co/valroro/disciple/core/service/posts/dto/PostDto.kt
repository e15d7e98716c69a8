package uk.co.valroro.disciple.core.service.posts.dto

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

class PostDto(
    val id: Long,
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val shareLinksCount: Int = 0,
    val subscriberOnly: Boolean = false,
    var liked: Boolean = false,
    val sponsored: Boolean = false,
    val exclusive: Boolean = false,
    val publicUrl: String? = null,
    val wall: String? = null,
    val edited: Boolean = false,
    val group: GroupDto? = null,
    val actionButton: ActionButtonDto? = null,
    val highlightedComment: PostDto? = null,
    val links: LinksDto? = null,
    val poll: PollDto? = null,
    val author: AuthorDto,
    val content: String? = null,
    val publishedAt: DateTime? = null,
    val images: List<CommonImageVersionsDto> = emptyList(),
    val videos: List<VideoDto> = emptyList(),
    val gifs: List<WallGifDto> = emptyList(),
    val mediaType: String? = null,
    val aspectRatio: Float? = null,
    val mentions: List<MentionDto>? = null,
    val hashtags: List<HashtagDto>? = null,
    val externalLinks: List<ExternalLinkDto>? = null,
    val commentable: Boolean? = null,
    val likeable: Boolean? = null,
    val shareable: Boolean? = null,
    val commentingEnabled: Boolean = true
)
