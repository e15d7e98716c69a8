package app.comment.dto

import app.account.switchmaps.ExternalLink
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Identifiable
import app.account.switchmaps.Mention
import app.account.switchmaps.Video2
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType

/**
 * A comment on a post or an article, or a reply to a comment ([isReply]; [parentId] is the comment replied to).
 */
data class Comment(
        override val id: String,
        val sticker: CommentImage? = null,
        var repliesCount: Int = 0,
        val author: Friend,
        val captionText: String? = null,
        val publishedAt: DateTime? = null,
        var liked: Boolean = false,
        var likeCount: Int = 0,
        val images: List<ImageFromApi> = emptyList(),
        val videos: List<Video2> = emptyList(),
        val gifs: List<ImageFromApi> = emptyList(),
        val mediaType: MediaType = MediaType.NONE,
        val aspectRatio: Float? = null,
        val mentions: List<Mention> = emptyList(),
        val hashtags: List<Hashtag> = emptyList(),
        val externalLinks: List<ExternalLink> = emptyList(),
        val isReply: Boolean = false,
        val edited: Boolean = false
) : Identifiable {

    /** The comment this reply belongs to; null for a top-level comment. */
    var parentId: String? = null

    /** The top-level comment the replies were loaded for. */
    var ownerCommentId: String? = null

    /** The replies shown under the comment, and whether the server holds more of them. */
    var latestReplies: List<Comment> = emptyList()
    var hasMoreReplies: Boolean = false

    /** The last page of replies loaded for the comment. */
    var repliesResponse: RepliesResponse? = null

    /** Taps on the mentions and hashtags of the comment's text. */
    @Transient val mentionSubject: PublishSubject<Mention> = PublishSubject.create()
    @Transient val hashtagSubject: PublishSubject<Hashtag> = PublishSubject.create()

    /** Comments are listed in the order they were written. */
    val createdAt: DateTime
        get() = publishedAt ?: DateTime(0)

    fun sortOrder(): DateTime = createdAt
}
