/*
 * Declares the comment calls for an article: listing, paging, replying, editing, deleting, liking
 * and reporting. Almost every member returns an Observable carrying either a BasicError or a DTO,
 * but getLikes returns its DTO directly. Create, reply and edit share CreateCommentRequestDto as
 * input and CreateCommentResponseDto as output.
 */
package api.comments

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

interface CommentsApi {

    /**
     * sortBy is a free-form String, so this type does not check which sort values are allowed.
     */
    fun getComments(articleId: String,
                    sortBy: String): Observable<Either<BasicError, CommentsResponseDto>>

    fun createComment(articleId: String,
                      userId: String,
                      request: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>>

    /**
     * Unlike the other members, this returns the DTO with no Observable or Either, so the caller
     * waits for the result and a failure cannot arrive as a BasicError.
     */
    fun getLikes(commentId: String,
                 userIds: LongArray): CommentsLikesResponseDto

    /**
     * Paging takes a whole URL instead of articleId and sortBy, so the caller supplies the page
     * address; repliesNextPage does the same for replies.
     */
    fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>>

    fun replyToComment(articleId: String,
                       parentCommentId: String,
                       userId: String,
                       request: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>>

    fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>>

    fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>>

    fun editComment(commentId: String,
                    request: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>>

    fun likeComment(commentId: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Returns a Retrofit Response around the body, which exposes status and headers, whereas
     * likeComment yields a bare ResponseBody.
     */
    fun unlikeComment(commentId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun reportComment(request: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>>
}
