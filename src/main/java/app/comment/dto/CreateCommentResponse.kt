/*
 * Carries a created comment plus an optional owner id, replies and attachment flag.
 */
package app.comment.dto

/**
 * ownerCommentId defaults to -1 rather than null.
 */
data class CreateCommentResponse(val comment: Comment, var ownerCommentId: Long? = -1,
                                 var repliesResponse: RepliesResponse? = null,
                                 var hasAttachment: Boolean? = false)
