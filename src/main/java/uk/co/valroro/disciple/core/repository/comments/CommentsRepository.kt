package uk.co.valroro.disciple.core.repository.comments

/** The comments repository of the screens is the app's comment repository. */
typealias CommentsRepository = app.comment.CommentRepository
