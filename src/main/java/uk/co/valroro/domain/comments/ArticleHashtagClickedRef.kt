/*
 * Adapts a CommentInteractionListener into a plain (Hashtag) -> Unit function value, holding the
 * listener given at construction.
 */
package uk.co.valroro.domain.comments

import app.account.switchmaps.Hashtag
import app.feed.onefeed.CommentInteractionListener

/**
 * Forwards [Hashtag] clicks to the [CommentInteractionListener].
 */
class ArticleHashtagClickedRef(private val listener: CommentInteractionListener)
    : Function1<Hashtag, Unit> {
    /**
     * The hashtag passes through unchanged.
     */
    override fun invoke(p1: Hashtag) = listener.onHashtagClicked(p1)
}
