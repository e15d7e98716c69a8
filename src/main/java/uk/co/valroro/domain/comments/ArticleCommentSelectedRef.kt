package uk.co.valroro.domain.comments

import app.comment.dto.Comment

/**
 * Forwards a selected (tapped) comment to [ArticleCommentsFragment].
 */
class ArticleCommentSelectedRef(private val fragment: ArticleCommentsFragment)
    : Function2<Comment, Int, Unit> {
    /**
     * Both arguments reach commentSelected unchanged and in the order received.
     */
    override fun invoke(p1: Comment, p2: Int) = fragment.commentSelected(p1, p2)
}
