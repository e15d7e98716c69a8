package uk.co.valroro.disciple.core.service.comments.dto

/** The body of a new, reply or edited comment is the app's comment request itself. */
typealias CreateCommentRequestDto = app.comment.dto.CreateCommentRequest
