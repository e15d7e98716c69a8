/*
 * Wraps ArticleCommentsFragment.postSelected as a four-argument function value bound to the one
 * fragment given at construction.
 */
package uk.co.valroro.domain.comments

import android.view.View
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * Forwards a selected (tapped) post to [ArticleCommentsFragment].
 */
class ArticlePostSelectedRef(private val fragment: ArticleCommentsFragment)
    : Function4<Post, Int, View, Int, Unit> {
    /**
     * All four arguments pass through unchanged, in order.
     */
    override fun invoke(p1: Post, p2: Int, p3: View, p4: Int) = fragment.postSelected(p1, p2, p3, p4)
}
