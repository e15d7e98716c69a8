/*
 * Maps service-layer post DTOs into repository and kernel model objects through stateless
 * functions on a companion object. convertPost is the entry point. It converts each nested DTO
 * through the sibling functions and recurses once for a highlighted comment, which is itself a
 * post. Nullable DTO parts become null models or empty lists. Images and the avatar go through
 * ImageMapper, and the group goes through GroupConverter. convertReport and convertShareLink
 * handle standalone DTOs outside the post graph.
 */
package app.wall.convert

import app.account.switchmaps.ActionButton
import app.account.switchmaps.ExternalLink
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.account.switchmaps.Report
import app.account.switchmaps.Video2
import app.account.switchmaps.VideoThumbnailDimensions
import app.account.switchmaps.VideoVersion
import app.account.switchmaps.VideoVersions
import app.groups.convert.GroupConverter
import app.image.mapper.ImageMapper
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.ActionButtonDto
import uk.co.valroro.disciple.core.service.posts.dto.AuthorDto
import uk.co.valroro.disciple.core.service.posts.dto.ExternalLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.HashtagDto
import uk.co.valroro.disciple.core.service.posts.dto.LinksDto
import uk.co.valroro.disciple.core.service.posts.dto.MentionDto
import uk.co.valroro.disciple.core.service.posts.dto.PollDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto
import uk.co.valroro.disciple.core.service.posts.dto.QuestionDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportDto
import uk.co.valroro.disciple.core.service.posts.dto.ShareLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoThumbnailDimensionsDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.WallGifDto

class PostsConverter {

    companion object {

        /**
         * Builds a Post field by field, with the DTO id turned into a string. A highlighted
         * comment recurses into this same function, so a comment that has its own highlighted
         * comment nests further. The nullable flags commentable, likeable and shareable become
         * true only when the DTO holds true, so null yields false.
         */
        fun convertPost(it: PostDto): Post {
            // Mentions, hashtags and external links arrive as nullable lists. Each null list
            // becomes an empty list, so the Post never holds null for them.
            return Post(
                    id = it.id.toString(),
                    likesCount = it.likesCount,
                    commentsCount = it.commentsCount,
                    shareLinksCount = it.shareLinksCount,
                    subscriberOnly = it.subscriberOnly,
                    liked = it.liked,
                    sponsored = it.sponsored,
                    exclusive = it.exclusive,
                    publicUrl = it.publicUrl,
                    wall = it.wall,
                    edited = it.edited,
                    group = GroupConverter.convertGroup(it.group),
                    actionButton = convertActionButton(it.actionButton),
                    highlightedComment = it.highlightedComment?.let { convertPost(it) },
                    imageLink = convertImageLink(it.links),
                    poll = convertPoll(it.poll),
                    author = convertAuthor(it.author),
                    content = it.content,
                    // explicitly null here
                    null,
                    publishedAt = it.publishedAt,
                    images = it.images.map {
                        ImageMapper.toImage(it)
                    },
                    videos = it.videos.map {
                        // Each video goes through convertVideo, which also maps its version set
                        // and its thumbnail size.
                        convertVideo(it)
                    },
                    gifs = it.gifs.map {
                        // GIFs become ImageFromApi entries built only from their webp versions.
                        convertGif(it)
                    },
                    mediaType = MediaType.getByName(it.mediaType),
                    aspectRatio = it.aspectRatio,
                    mentions = it.mentions?.map { convertMention(it) } ?: emptyList(),
                    hashtags = it.hashtags?.map { convertHashtag(it) } ?: emptyList(),
                    externalLinks = it.externalLinks?.map { convertExternalLink(it) } ?: emptyList(),
                    commentable = it.commentable == true,
                    likeable = it.likeable == true,
                    shareable = it.shareable == true,
                    commentingEnabled = it.commentingEnabled
            )
        }

        /**
         * Builds a Friend from an author DTO. A null display name becomes an empty string. A null
         * relationship is looked up as "no_relation", so Relationship.getByName always receives a
         * name. A missing avatar stays null; any other avatar goes through ImageMapper.
         */
        fun convertAuthor(entry: AuthorDto): Friend {
            return Friend(
                    id = entry.id.toString(),
                    displayName = entry.displayName ?: "",
                    relationship = Relationship.getByName(entry.relationship ?: "no_relation"),
                    acceptsFriendRequests = entry.acceptsFriendsRequests,
                    verified = entry.verified,
                    avatar = entry.avatar?.let { ImageMapper.toImage(it) }
            )
        }

        fun convertPoll(dto: PollDto?): Poll? {
            // Returns null for a null DTO. Otherwise it passes id, endsAt and both results-hidden
            // flags positionally to Poll, so their order must match Poll's constructor, and it
            // converts every question.
            return dto?.let { Poll(it.id, it.endsAt, it.resultsHiddenUntilFinished, it.resultsHiddenUntilVoted, it.questions.map { convertQuestion(it) }) }
        }

        /**
         * Copies one poll option one to one, including whether the user voted and its vote count.
         */
        fun convertQuestion(entry: QuestionDto): Question {
            return Question(
                            id = entry.id,
                            content = entry.content,
                            voted = entry.voted,
                            votesCount = entry.votesCount
            )
        }

        fun convertActionButton(dto: ActionButtonDto?): ActionButton? {
            // A missing button yields null. Otherwise id, text, url, secret and productName are
            // passed positionally, in that order.
            return dto?.let { ActionButton(it.id, it.text, it.url, it.secret, it.productName) }
        }

        /**
         * Reads only the image part of the links DTO. When the image is missing, the url is null
         * and shareable defaults to false; for example, links with no image give ImageLink(null,
         * false).
         */
        fun convertImageLink(dto: LinksDto?): ImageLink? {
            return dto?.let { ImageLink(it.image?.url, it.image?.shareable ?: false) }
        }

        /**
         * Every GIF gets the fixed id "0"; only its versions vary.
         */
        fun convertGif(it: WallGifDto): ImageFromApi {
            return ImageFromApi(
                    id = "0",
                    versions = ImageVersions2(it.webp.versions.entries
                            .map {
                                // Each webp entry becomes a pair through
                                // ImageMapper.toImageVersion. associateBy then keys the map by the
                                // pair's first item and stores its second item, and if two entries
                                // yield the same key, the later one wins.
                                ImageMapper.toImageVersion(it)
                            }
                            .associateBy({ it.first }, { it.second }))
            )
        }

        /**
         * Passes id, versions, playlist url, ad-check flag, thumbnail url and dimensions
         * positionally, so the order must follow Video2's constructor. Versions and dimensions are
         * converted by the helpers below.
         */
        fun convertVideo(entry: VideoDto): Video2 {
            return Video2(
                    entry.id,
                    convertVideoVersions(entry.versions),
                    entry.playlistUrl,
                    entry.checkForAd,
                    entry.thumbnailUrl,
                    convertThumbnailDimensions(entry.thumbnailDimensions)
            )
        }

        /**
         * Copies width and height unchanged.
         */
        fun convertThumbnailDimensions(entry: VideoThumbnailDimensionsDto): VideoThumbnailDimensions {
            return VideoThumbnailDimensions(
                    width = entry.width,
                    height = entry.height
            )
        }

        fun convertVideoVersions(entry: VideoVersionsDto): VideoVersions {
            // Quality levels map by position: lowQuality fills h264_720p, mediumQuality fills
            // h264_1080p and highQuality fills original. Each missing level stays null.
            return VideoVersions(
                    h264_720p = entry.lowQuality?.let { convertVideoVersion(it) },
                    h264_1080p = entry.mediumQuality?.let { convertVideoVersion(it) },
                    original = entry.highQuality?.let { convertVideoVersion(it) })
        }

        /**
         * Copies the base url, thumbnail url, width and height of one encoded version.
         */
        fun convertVideoVersion(entry: VideoVersionDto): VideoVersion {
            return VideoVersion(
                    baseUrl = entry.baseUrl,
                    thumbnailUrl = entry.thumbnailUrl,
                    width = entry.width,
                    height = entry.height
            )
        }

        /**
         * Keeps the mentioned user's id and the indices exactly as given, with no check against
         * the post content.
         */
        fun convertMention(entry: MentionDto): Mention {
            return Mention(
                    userId = entry.userId,
                    indices = entry.indices
            )
        }

        /**
         * Keeps the hashtag text and its indices exactly as given.
         */
        fun convertHashtag(entry: HashtagDto): Hashtag {
            return Hashtag(
                    text = entry.text,
                    indices = entry.indices
            )
        }

        /**
         * Flattens the link's ogMetadata fields into ExternalLink next to the canonical url.
         * ogMetadata is read without a null check, so every external link DTO must carry it.
         */
        fun convertExternalLink(entry: ExternalLinkDto): ExternalLink {
            return ExternalLink(
                    canonicalUrl = entry.canonicalUrl,
                    url = entry.ogMetadata.url,
                    type = entry.ogMetadata.type,
                    imageUrl = entry.ogMetadata.imageUrl,
                    title = entry.ogMetadata.title,
                    siteName = entry.ogMetadata.siteName,
                    description = entry.ogMetadata.description
            )
        }

        /**
         * Copies the report's id, author id, reportable type, reportable id and reason one to one.
         */
        fun convertReport(entry: ReportDto): Report {
            return Report(
                    id = entry.id,
                    authorId = entry.authorId,
                    reportableType = entry.reportableType,
                    reportableId = entry.reportableId,
                    reason = entry.reason
            )
        }

        /**
         * Copies a share link's url, post id and code one to one.
         */
        fun convertShareLink(entry: ShareLinkDto): ShareLink {
            return ShareLink(
                    url = entry.url,
                    postId = entry.postId,
                    code = entry.code
            )
        }
    }
}
