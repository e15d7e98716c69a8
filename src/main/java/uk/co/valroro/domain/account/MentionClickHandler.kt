/*
 * Adapts a mention click into the listener's onMentionClicked call, so it can be passed as a plain
 * function.
 */
package uk.co.valroro.domain.account

import app.account.switchmaps.Mention
import app.feed.onefeed.CommentInteractionListener

class MentionClickHandler(private val listener: CommentInteractionListener) : (Mention) -> Unit {

	override fun invoke(mention: Mention) = listener.onMentionClicked(mention)
}
