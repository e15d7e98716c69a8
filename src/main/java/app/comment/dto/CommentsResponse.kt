package app.comment.dto

/**
 * Comments response class
 */
data class CommentsResponse(val comments: List<Comment>, val next: String?)
