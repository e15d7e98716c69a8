/*
 * Wraps the listener's onVoteClicked as a (Long, Post) -> Unit function value bound to one
 * listener.
 */
package uk.co.valroro.domain.comments

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import app.feed.onefeed.CommentInteractionListener

/**
 * Forwards vote clicks to the [CommentInteractionListener].
 */
class ArticleVoteClickedRef(private val listener: CommentInteractionListener)
    : Function2<Long, Post, Unit> {
    /**
     * The Long and the Post pass through unchanged, in order.
     */
    override fun invoke(p1: Long, p2: Post) = listener.onVoteClicked(p1, p2)
}
