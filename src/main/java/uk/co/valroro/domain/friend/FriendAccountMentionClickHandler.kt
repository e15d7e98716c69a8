/*
 * Wraps a CommentInteractionListener as a (Mention) -> Unit function; invoking it passes the
 * mention to onMentionClicked unchanged.
 */
package uk.co.valroro.domain.friend

import app.account.switchmaps.Mention
import app.feed.onefeed.CommentInteractionListener

internal class FriendAccountMentionClickHandler(private val listener: CommentInteractionListener)
    : (Mention) -> Unit {
    fun dispatchMentionClicked(mention: Mention) = listener.onMentionClicked(mention)
    override operator fun invoke(mention: Mention) = dispatchMentionClicked(mention)
}
