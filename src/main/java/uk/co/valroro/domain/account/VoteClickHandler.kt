/*
 * Passes a vote's id and post unchanged to the listener's onVoteClicked, so it can be used as a
 * plain function.
 */
package uk.co.valroro.domain.account

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import app.feed.onefeed.CommentInteractionListener

class VoteClickHandler(private val listener: CommentInteractionListener) : (Long, Post) -> Unit {

	override fun invoke(id: Long, post: Post) = listener.onVoteClicked(id, post)

}
