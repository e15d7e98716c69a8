/*
 * Adapts a hashtag click into the listener's onHashtagClicked call, so it can be passed as a plain
 * function.
 */
package uk.co.valroro.domain.account

import app.account.switchmaps.Hashtag
import app.feed.onefeed.CommentInteractionListener

class HashtagClickHandler(private val listener: CommentInteractionListener) : (Hashtag) -> Unit {

	override fun invoke(hashtag: Hashtag) = listener.onHashtagClicked(hashtag)
}
