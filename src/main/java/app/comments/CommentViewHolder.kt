package app.comments

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.comment.HashtagTapHandler
import app.comment.MentionClickListener
import app.comment.dto.Comment
import app.feed.onefeed.IntHolder
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * One comment (or, with threaded comments, a reply indented under its comment): author, text with tappable
 * mentions and hashtags, like count. Taps report the comment with an action code: 2 reply, 3 its replies, 4 author, 5 like;
 * a long tap opens the comment's popup.
 */
class CommentViewHolder(
    val rootView: View,
    private val threadedCommentsEnabled: Boolean,
    private val onCommentClick: (Comment, Int) -> Unit,
    private val popupClick: (Comment, View) -> Unit,
    private val mentionClick: (Mention) -> Unit,
    private val hashtagClick: (Hashtag) -> Unit,
    private val post: Post?
) : BaseEndlessListViewHolder2<Comment, IntHolder>(rootView) {

    companion object {
        const val ACTION_REPLY = 2
        const val ACTION_REPLIES = 3
        const val ACTION_AUTHOR = 4
        const val ACTION_LIKE = 5
    }

    private var comment: Comment? = null

    private val avatar by lazy { itemView.findViewById<ImageView>(R.id.comment_avatar)!! }
    private val author by lazy { itemView.findViewById<TextView>(R.id.comment_author)!! }
    private val text by lazy { itemView.findViewById<TextView>(R.id.comment_text)!! }
    private val likes by lazy { itemView.findViewById<TextView>(R.id.comment_likes)!! }
    private val reply by lazy { itemView.findViewById<View>(R.id.comment_reply)!! }
    private val replies by lazy { itemView.findViewById<TextView>(R.id.btn_view_replies)!! }

    init {
        avatar.onClick { comment?.let { onCommentClick(it, ACTION_AUTHOR) } }
        author.onClick { comment?.let { onCommentClick(it, ACTION_AUTHOR) } }
        likes.onClick { comment?.let { onCommentClick(it, ACTION_LIKE) } }
        reply.onClick { comment?.let { onCommentClick(it, ACTION_REPLY) } }
        replies.onClick { comment?.let { onCommentClick(it, ACTION_REPLIES) } }
        rootView.setOnLongClickListener { view ->
            comment?.let { popupClick(it, view) }
            true
        }
    }

    fun setSelected(selected: Boolean) {
        rootView.isSelected = selected
    }

    override fun bindCustomView(element: Comment, viewState: IntHolder?) {
        comment = element
        GlideImageDisplayer2.displayAvatar(element.author.avatar, avatar, element.author.id.toLong(), 200f)
        author.text = element.author.displayName
        val spannable = DiscipleSpannableString(element.captionText ?: "", element.mentions, element.hashtags)
        spannable.setupMentions(element.mentions, MentionClickListener(element), text.currentTextColor, Typeface.DEFAULT_BOLD)
        spannable.setupHashtags(element.hashtags, HashtagTapHandler(element), text.currentTextColor, Typeface.DEFAULT_BOLD)
        text.text = spannable
        text.movementMethod = LinkMovementMethod.getInstance()
        element.mentionSubject.subscribe { mentionClick(it) }
        element.hashtagSubject.subscribe { hashtagClick(it) }
        likes.text = element.likeCount.toString()
        likes.isActivated = element.liked
        reply.visibility = if (threadedCommentsEnabled && !element.isReply) View.VISIBLE else View.GONE
        replies.text = rootView.resources.getString(R.string.comment_view_replies, element.repliesCount)
        replies.visibility = if (threadedCommentsEnabled && element.repliesCount > 0) View.VISIBLE else View.GONE
        val indent = if (threadedCommentsEnabled && element.isReply) rootView.resources.getDimensionPixelSize(R.dimen.comment_reply_indent) else 0
        rootView.setPaddingRelative(indent, rootView.paddingTop, rootView.paddingEnd, rootView.paddingBottom)
    }
}
