/*
 * Turns one page of comment DTOs, wrapped in an Either, into a sorted CommentsResponse for an
 * RxJava map step. apply hands the DTO to the private mapper through flatMap. The mapper loads
 * likes from the comments API, maps the DTOs with CommentMapper, stamps each comment with the page
 * number and page size, and orders the list.
 */
package app.comment

import io.reactivex.functions.Function
import app.core.either.Either
import app.core.either.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.mapping.CommentMapper
import app.comment.dto.Comment
import app.comment.dto.CommentsResponse
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import java.util.Collections

class CommentsPageMapOp(private val repository: CommentRepository2, private val page: Int) : Function<Either<BasicError, CommentsResponseDto>,
        Either<BasicError, CommentsResponse>> {
    override fun apply(it: Either<BasicError, CommentsResponseDto>): Either<BasicError, CommentsResponse> =
            it.flatMap(CommentsResponseMapper(repository, page))

    private class CommentsResponseMapper(private val repository: CommentRepository2, private val page: Int) : (CommentsResponseDto) -> Either<BasicError, CommentsResponse> {
        override fun invoke(commentsResponse: CommentsResponseDto): Either<BasicError, CommentsResponse> {
            // Load likes
            val commentIds = repository.mapComments(commentsResponse.comments)
            // The likes request is skipped when mapComments returns no ids, so an empty page makes
            // no call and applyLikes never runs.
            if (commentIds.isNotEmpty()) {
                val likesResponse = repository.commentsApi().getLikes("Comment", commentIds.toLongArray())
                repository.applyLikes(commentsResponse.comments, likesResponse)
            }

            // Map to result
            val commentsResult = CommentMapper.toCommentsResponse(commentsResponse)
            commentsResult.comments.forEach { repository.applyPage(it, page, repository.pageSize()) }
            // Sorts in place, ascending by sortOrder, after applyPage has run: values 3, 1, 2 end
            // up 1, 2, 3, and equal values keep their mapped order because Collections.sort is
            // stable.
            Collections.sort(commentsResult.comments, CommentOrderComparator)
            return Either.Right(commentsResult)
        }

        private object CommentOrderComparator : Comparator<Comment> {
            override fun compare(first: Comment, second: Comment): Int = first.sortOrder().compareTo(second.sortOrder())
        }
    }
}
