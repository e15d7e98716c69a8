/*
 * Adapts a CommentInteractionListener into a plain (Hashtag) -> Unit function, so invoking the
 * handler and calling dispatchHashtagClicked both hand the hashtag to onHashtagClicked.
 */
package uk.co.valroro.domain.friend

import app.account.switchmaps.Hashtag
import app.feed.onefeed.CommentInteractionListener

internal class FriendAccountHashtagClickHandler(private val listener: CommentInteractionListener)
    : (Hashtag) -> Unit {

    fun dispatchHashtagClicked(hashtag: Hashtag) =
        listener.onHashtagClicked(hashtag)

    override operator fun invoke(hashtag: Hashtag) =
        dispatchHashtagClicked(hashtag)
}
