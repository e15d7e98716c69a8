/*
 * Wraps a CommentInteractionListener as a (Long, Post) -> Unit function, so calling it passes the
 * post id and post straight to onVoteClicked.
 */
package uk.co.valroro.domain.friend

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import app.feed.onefeed.CommentInteractionListener

internal class FriendAccountVoteClickHandler(private val listener: CommentInteractionListener)
    : (Long, Post) -> Unit {
    fun dispatchVoteClicked(postId: Long, post: Post) {
        listener.onVoteClicked(postId, post)
    }

    override operator fun invoke(postId: Long, post: Post) =
        dispatchVoteClicked(postId, post)
}
