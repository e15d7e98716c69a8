/*
 * Orders comments by comparing their createdAt values with that type's natural ordering.
 */
package app.comment

import app.comment.dto.Comment
import java.util.Comparator

object ItemOrderComparator : Comparator<Comment> {
    override fun compare(p0: Comment, p1: Comment): Int {
        return p0.createdAt.compareTo(p1.createdAt)
    }
}
