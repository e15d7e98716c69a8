/*
 * Maps a single-comment response into a Comment marked as liked. apply passes the Either to
 * LikedCommentMapper through flatMap. The mapper converts the DTO's comment with CommentMapper and
 * then sets liked to true, so the flag is true whatever the mapping produced.
 */
package app.comment

import io.reactivex.functions.Function
import app.core.either.Either
import app.core.either.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.mapping.CommentMapper
import app.comment.dto.Comment
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object LikedCommentMapOp : Function<Either<BasicError, CommentResponseDto>, Either<BasicError, Comment>> {
    override fun apply(it: Either<BasicError, CommentResponseDto>): Either<BasicError, Comment> = it.flatMap(LikedCommentMapper)

    private object LikedCommentMapper : (CommentResponseDto) -> Either<BasicError, Comment> {
        override fun invoke(commentResponse: CommentResponseDto): Either<BasicError, Comment> {
            return Either.Right(CommentMapper.toComment(commentResponse.comment).apply { liked = true })
        }
    }
}
