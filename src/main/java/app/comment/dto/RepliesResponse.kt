/*
 * Holds one page of replies and the token for the next page.
 */
package app.comment.dto

/**
 * Replies response class
 */
class RepliesResponse(val replies: List<Comment>, val next: String?) {
    fun hasNext(): Boolean {
        // A null or an empty next both count as no further page.
        if (next.isNullOrEmpty()) return false
        else return true
    }
}
