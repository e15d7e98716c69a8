package uk.co.valroro.disciple.core.repository.posts.model.entity

import android.text.Spannable
import app.account.switchmaps.ActionButton
import app.account.switchmaps.ExternalLink
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.account.switchmaps.Video2
import app.account.switchmaps.Identifiable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType

/**
 * A post on a wall (or in the one feed): its author, content, media, poll and social counts.
 */
data class Post(
        override val id: String,
        var likesCount: Int = 0,
        var commentsCount: Int = 0,
        var shareLinksCount: Int = 0,
        val subscriberOnly: Boolean = false,
        var liked: Boolean = false,
        val sponsored: Boolean = false,
        val exclusive: Boolean = false,
        val publicUrl: String? = null,
        val wall: String? = null,
        val edited: Boolean = false,
        val group: Group? = null,
        val actionButton: ActionButton? = null,
        val highlightedComment: Post? = null,
        val imageLink: ImageLink? = null,
        var poll: Poll? = null,
        val author: Friend = Friend(""),
        val content: String? = null,
        /** The content with its mentions and hashtags made clickable, set once the post is loaded. */
        private var span: Spannable? = null,
        val publishedAt: DateTime? = null,
        val images: List<ImageFromApi> = emptyList(),
        val videos: List<Video2> = emptyList(),
        val gifs: List<ImageFromApi> = emptyList(),
        val mediaType: MediaType = MediaType.NONE,
        val aspectRatio: Float? = null,
        val mentions: List<Mention> = emptyList(),
        val hashtags: List<Hashtag> = emptyList(),
        val externalLinks: List<ExternalLink> = emptyList(),
        val commentable: Boolean = true,
        val likeable: Boolean = true,
        val shareable: Boolean = true,
        val commentingEnabled: Boolean = true
) : Identifiable {

    /** Taps on the mentions and hashtags of the content. */
    @Transient val onMentionClick: PublishSubject<Mention> = PublishSubject.create()
    @Transient val onHashtagClick: PublishSubject<Hashtag> = PublishSubject.create()

    /** True for the invite card the one feed puts among the posts. */
    var inviteView: Boolean = false

    /** The first image of the post, or else its first GIF. */
    val image: ImageFromApi?
        get() = images.firstOrNull() ?: gifs.firstOrNull()

    val video: Video2?
        get() = videos.firstOrNull()

    fun hasImage(): Boolean = images.isNotEmpty() || gifs.isNotEmpty()

    fun hasVideo(): Boolean = videos.isNotEmpty()

    fun hasActionButton(): Boolean = actionButton != null

    fun getSpan(): Spannable? = span

    fun setSpan(span: Spannable) {
        this.span = span
    }
}
