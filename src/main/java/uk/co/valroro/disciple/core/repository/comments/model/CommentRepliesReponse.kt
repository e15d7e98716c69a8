package uk.co.valroro.disciple.core.repository.comments.model

/** A page of replies to a comment: the replies response of the comment repository. */
typealias CommentRepliesReponse = app.comment.dto.RepliesResponse
