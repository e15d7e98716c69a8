/*
 * Adapts a CommentInteractionListener into a plain (Mention) -> Unit function value, holding the
 * listener given at construction.
 */
package uk.co.valroro.domain.comments

import app.account.switchmaps.Mention
import app.feed.onefeed.CommentInteractionListener

/**
 * Forwards [Mention] clicks to the [CommentInteractionListener].
 */
class CommentMentionClickedRef(private val listener: CommentInteractionListener)
    : Function1<Mention, Unit> {
    /**
     * The mention passes through unchanged.
     */
    override fun invoke(p1: Mention) = listener.onMentionClicked(p1)
}
