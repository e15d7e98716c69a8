package uk.co.valroro.domain.comments

import app.comment.dto.Comment

/**
 * Forwards a selected (tapped) comment to [CommentsFragment].
 */
class CommentSelectedRef(private val fragment: CommentsFragment)
    : Function2<Comment, Int, Unit> {
    /**
     * The Int passes straight through; commentSelected alone gives it meaning.
     */
    override fun invoke(p1: Comment, p2: Int) = fragment.commentSelected(p1, p2)
}
