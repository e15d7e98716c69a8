/*
 * Converts between the comment service's DTOs and the app's own comment models, in both
 * directions. Outgoing, a CreateCommentRequest is copied field by field into a
 * CreateCommentRequestDto. Incoming, page responses are mapped one comment at a time, and each
 * comment passes through smaller converters for its author, sticker, images, gifs, videos,
 * mentions, hashtags and links. Those converters in turn share toImage and toImageVersionEntry.
 * The object keeps no state, so its methods can be called in any order.
 */
package app.comment.mapping

import app.account.switchmaps.ExternalLink
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.account.switchmaps.Report
import app.account.switchmaps.Video2
import app.account.switchmaps.VideoThumbnailDimensions
import app.account.switchmaps.VideoVersion
import app.account.switchmaps.VideoVersions
import app.comment.dto.Comment
import app.comment.dto.CommentImage
import app.comment.dto.CommentsResponse
import app.comment.dto.CreateCommentRequest
import app.comment.dto.RepliesResponse
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.comments.dto.CommentAuthorDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentExternalLinkDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentHashtagDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentMentionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentWallGifDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentDto
import uk.co.valroro.disciple.core.service.comments.dto.StickerDto
import uk.co.valroro.disciple.core.service.comments.dto.VideoThumbnailDimensionsDto

object CommentMapper {

    /**
     * Each request field is copied unchanged, with no defaults or checks, so a null or empty value
     * reaches the DTO as it is.
     */
    fun toCreateCommentRequestDto(entry: CreateCommentRequest
    ): CreateCommentRequestDto = CreateCommentRequestDto(
            content = entry.content,
            subscriberOnly = entry.subscriberOnly,
            images = entry.images,
            videos = entry.videos,
            gifIds = entry.gifIds,
            gifProvider = entry.gifProvider,
            mediaType = entry.mediaType,
            stickerId = entry.stickerId,
            mentions = entry.mentions,
            externalLinkUrl = entry.externalLinkUrl
    )

    /**
     * Each reply is mapped with toReplyComment and then given the caller's parent id. The
     * meta.next cursor is passed through unchanged so the caller can ask for the following page.
     */
    fun toRepliesResponse(entry: CommentRepliesResponseDto, ownerCommentId: String
    ): RepliesResponse {
        val comments = entry.replies.map { dto ->
            toReplyComment(dto).apply {
                // The owner id is set after construction through apply, so Comment must expose
                // ownerCommentId as a mutable property.
                this.ownerCommentId = ownerCommentId
            }
        }
        return RepliesResponse(replies = comments, next = entry.meta.next)
    }

    /**
     * Top-level comments go through toComment, so isReply keeps whatever default Comment gives it;
     * the next cursor is copied unchanged.
     */
    fun toCommentsResponse(entry: CommentsResponseDto): CommentsResponse {
        val comments = entry.comments.map { toComment(it) }
        return CommentsResponse(comments = comments, next = entry.meta.next)
    }

    /**
     * Builds the same fields as toComment except that isReply is forced to true. Any change to one
     * field mapping must be made in both methods, or replies and top-level comments will drift
     * apart. The numeric DTO id becomes a string here.
     */
    fun toReplyComment(entry: CommentDto): Comment = Comment(
            id = entry.id.toString(),
            sticker = entry.sticker?.let { toSticker(it) },
            repliesCount = entry.repliesCount,
            author = toFriend(entry.author),
            captionText = entry.content,
            publishedAt = entry.publishedAt,
            liked = entry.liked,
            likeCount = entry.likesCount,
            images = entry.images.map { toImage(it) },
            videos = entry.videos.map { toVideo(it) },
            gifs = entry.gifs.map { toGif(it) },
            mediaType = MediaType.getByName(entry.mediaType),
            aspectRatio = entry.aspectRatio,
            mentions = entry.mentions.map { toMention(it) },
            hashtags = entry.hashtags.map { toHashtag(it) },
            externalLinks = entry.externalLinks.map { toExternalLink(it) },
            isReply = true,
            edited = entry.edited
    )

    /**
     * The media type string is resolved by name through MediaType.getByName, and every list
     * (images, videos, gifs, mentions, hashtags, links) is mapped element by element in its
     * original order.
     */
    fun toComment(entry: CommentDto): Comment = Comment(
            id = entry.id.toString(),
            sticker = entry.sticker?.let { toSticker(it) },
            repliesCount = entry.repliesCount,
            author = toFriend(entry.author),
            captionText = entry.content,
            publishedAt = entry.publishedAt,
            liked = entry.liked,
            likeCount = entry.likesCount,
            images = entry.images.map { toImage(it) },
            videos = entry.videos.map { toVideo(it) },
            gifs = entry.gifs.map { toGif(it) },
            mediaType = MediaType.getByName(entry.mediaType),
            aspectRatio = entry.aspectRatio,
            mentions = entry.mentions.map { toMention(it) },
            hashtags = entry.hashtags.map { toHashtag(it) },
            externalLinks = entry.externalLinks.map { toExternalLink(it) },
            edited = entry.edited
    )

    /**
     * Either sticker format may be absent in the DTO; a missing png or webp stays null in the
     * CommentImage rather than becoming an empty image.
     */
    fun toSticker(entry: StickerDto) = CommentImage(
            id = entry.id,
            png = entry.png?.let { toImage(it) },
            webp = entry.webp?.let { toImage(it) }
    )

    /**
     * Rebuilds the version map entry by entry, keeping each key. An empty versions map gives an
     * ImageVersions2 with no entries. Inside associate, `it` is the map entry, not the outer
     * parameter.
     */
    fun toImage(it: CommentImageVersionsDto): ImageFromApi {
        val versions = ImageVersions2(
                it.versions.entries.associate { toImageVersionEntry(it) }
        )
        return ImageFromApi(id = it.id.toString(), versions = versions)
    }

    /**
     * Missing strings become "" and a missing width or height becomes 0, so the result holds no
     * nulls. For example, a version with only baseUrl set yields extension "", mimeType "", width
     * 0 and height 0. After this step an absent value can no longer be told apart from an empty
     * one.
     */
    fun toImageVersionEntry(entry: Map.Entry<String, CommentImageVersionDto>) =
            entry.key to ImageVersion2(
                    baseUrl = entry.value.baseUrl ?: "",
                    thumbnailUrl = entry.value.thumbnailUrl ?: "",
                    extension = entry.value.extension ?: "",
                    mimeType = entry.value.mimeType ?: "",
                    width = entry.value.width ?: 0,
                    height = entry.value.height ?: 0
            )

    /**
     * A null displayName becomes "" and a null relationship is looked up as "no_relation". The
     * avatar stays null when the DTO has none. The last four constructor arguments are always
     * passed positionally as 0.
     */
    fun toFriend(entry: CommentAuthorDto): Friend = Friend(
            id = entry.id.toString(),
            displayName = entry.displayName ?: "",
            relationship = Relationship.getByName(entry.relationship ?: "no_relation"),
            acceptsFriendRequests = entry.acceptsFriendsRequests,
            verified = entry.verified,
            avatar = entry.avatar?.let { toImage(it) },
            0,
            0,
            0,
            0
    )

    /**
     * Null in gives null out, so each missing quality level leaves its slot in VideoVersions
     * empty.
     */
    fun toVideoVersion(dto: CommentVideoVersionDto?): VideoVersion? =
            dto?.let {
                VideoVersion(
                        baseUrl = it.baseUrl,
                        thumbnailUrl = it.thumbnailUrl,
                        width = it.width,
                        height = it.height
                )
            }

    /**
     * The indices are passed through unchanged, exactly as the DTO gives them.
     */
    fun toMention(entry: CommentMentionDto): Mention = Mention(
            userId = entry.userId,
            indices = entry.indices
    )

    /**
     * As with mentions, the text and indices are copied without change.
     */
    fun toHashtag(entry: CommentHashtagDto): Hashtag = Hashtag(
            text = entry.text,
            indices = entry.indices
    )

    /**
     * Only canonicalUrl comes from the link DTO itself; every other field is taken from its
     * ogMetadata.
     */
    fun toExternalLink(entry: CommentExternalLinkDto): ExternalLink = ExternalLink(
            canonicalUrl = entry.canonicalUrl,
            url = entry.ogMetadata.url,
            type = entry.ogMetadata.type,
            imageUrl = entry.ogMetadata.imageUrl,
            title = entry.ogMetadata.title,
            siteName = entry.ogMetadata.siteName,
            description = entry.ogMetadata.description
    )

    /**
     * Only the gif's webp versions are used, and the id is always "0", so gifs mapped here cannot
     * be told apart by id.
     */
    fun toGif(it: CommentWallGifDto): ImageFromApi {
        val versions = ImageVersions2(
                it.webp.versions.entries.associate { toImageVersionEntry(it) }
        )
        return ImageFromApi(id = "0", versions = versions)
    }

    /**
     * available is filled from checkForAd and v2Url from playlistUrl, while versions and thumbnail
     * dimensions go through their own converters.
     */
    fun toVideo(entry: CommentVideoDto): Video2 = Video2(
            id = entry.id,
            versions = toVideoVersions(entry.versions),
            v2Url = entry.playlistUrl,
            available = entry.checkForAd,
            thumbnailUrl = entry.thumbnailUrl,
            thumbnailDimensions = toThumbnailDimensions(entry.thumbnailDimensions)
    )

    fun toThumbnailDimensions(entry: VideoThumbnailDimensionsDto): VideoThumbnailDimensions = VideoThumbnailDimensions(
            width = entry.width,
            height = entry.height
    )

    /**
     * Quality levels are matched by position: highQuality fills original, mediumQuality fills
     * h264_1080p and lowQuality fills h264_720p. Each one may be null on its own.
     */
    fun toVideoVersions(entry: CommentVideoVersionsDto): VideoVersions = VideoVersions(
            original = toVideoVersion(entry.highQuality),
            h264_1080p = toVideoVersion(entry.mediumQuality),
            h264_720p = toVideoVersion(entry.lowQuality)
    )

    /**
     * The five report fields are copied unchanged from the service DTO into the app's Report.
     */
    fun toReportComment(entry: ReportCommentDto): Report = Report(
            id = entry.id,
            authorId = entry.authorId,
            reportableType = entry.reportableType,
            reportableId = entry.reportableId,
            reason = entry.reason
    )
}
