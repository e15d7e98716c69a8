package uk.co.valroro.domain.comments

import android.view.View
import app.comment.dto.Comment

/**
 * Forwards a comment popup selection to [ArticleCommentsFragment].
 */
class ArticlePopupSelectedRef(private val fragment: ArticleCommentsFragment)
    : Function2<Comment, View, Unit> {
    /**
     * The comment and view reach popupSelected unchanged and in order.
     */
    override fun invoke(p1: Comment, p2: View) = fragment.popupSelected(p1, p2)
}
