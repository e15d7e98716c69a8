/*
 * Shows a post as the header of a comments list by wrapping a PostView, which is built once in
 * init and rebound on each header bind. The post field must be set before bindHeaderView for post
 * content to render, while the visibility and colour overrides apply on every bind. Taps on the
 * clickable view reach viewClick with action 13 and vote position -1, but only while a post is
 * set.
 */
package app.comments

import android.graphics.Typeface
import android.view.View
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.analytics.InviteTracker
import app.comment.dto.Comment
import app.feed.onefeed.IntHolder
import app.feed.onefeed.PostView
import app.theme2.ViewStyleAttributes
import org.jetbrains.anko.onClick
import org.jetbrains.anko.backgroundColor
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2

class PostHeaderViewHolder(
    private val rootView: View,
    private val inviteTracker: InviteTracker,
    val viewClick: (post: Post, actionType: Int, sender: View, votePos: Int) -> Unit,
    private val onMentionClick: (mention: Mention) -> Unit,
    private val onHashtagClick: (tag: Hashtag) -> Unit,
    private val onVoteClick: (commentId: Long, post: Post) -> Unit,
    private val typefaceRegular: Typeface,
    private val typefaceBold: Typeface
) : BaseEndlessListViewHolder2<Comment, IntHolder>(rootView) {

    val postView: PostView
    /**
     * Set from outside the holder; while it is null, binding shows no post content and clicks are
     * ignored.
     */
    var post: Post? = null

    init {
        postView = PostView(rootView, inviteTracker, viewClick, onMentionClick, onHashtagClick, onVoteClick, typefaceRegular, typefaceBold)
        postView.getClickableView().onClick(PostClickListener())
    }

    override fun bindHeaderView(viewState: IntHolder?) {
        if (post != null) {
            postView.bindCustomView(post!!, viewState)

            val commentable = post!!.commentable
            // The count shows only for a non-commentable post with at least one comment, e.g.
            // commentable false and commentsCount 3 gives VISIBLE, commentsCount 0 gives GONE.
            postView.getCommentsCountView().visibility = if (commentable || post!!.commentsCount <= 0) View.GONE else View.VISIBLE
        }

        // These overrides run even when post is null, hiding footer and tags and letting the title
        // use unlimited lines.
        postView.getFooterView().visibility = View.GONE
        postView.getTagsView().visibility = View.GONE
        postView.getTitleView().setMaxLines(Integer.MAX_VALUE)
        postView.getClickableView().visibility = View.VISIBLE
        postView.getBackgroundView().visibility = View.VISIBLE
        // Background and shadow both take the theme's post_detail colour at 0.15 alpha.
        postView.getBackgroundView().backgroundColor = ViewStyleAttributes.withAlpha(ViewStyleAttributes.themeOf(postView.getBackgroundView()).getColor("post_detail"), 0.15f)
        postView.getShadowView().backgroundColor = ViewStyleAttributes.withAlpha(ViewStyleAttributes.themeOf(postView.getShadowView()).getColor("post_detail"), 0.15f)
        postView.showArrows(true)
    }

    fun onDetached() {
        postView.release()
    }

    /**
     * Resets the vote arrows of the post view.
     */
    fun resetArrows() {
        postView.resetVotes()
    }

    private inner class PostClickListener : (View?) -> Unit {

        override fun invoke(sender: View?) {
            if (post != null) {
                viewClick(post!!, 13, sender!!, -1)
            }
        }
    }
}
