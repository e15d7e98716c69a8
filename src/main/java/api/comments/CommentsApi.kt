package api.comments

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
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

    fun getComments(articleId: String,
                    sortBy: String): g_2<Either<BasicError, CommentsResponseDto>>

    fun createComment(articleId: String,
                      userId: String,
                      request: CreateCommentRequestDto): g_2<Either<BasicError, CreateCommentResponseDto>>

    fun getReplies(commentId: String): g_2<Either<BasicError, CommentRepliesResponseDto>>

    fun getLikes(commentId: String,
                 userIds: LongArray): CommentsLikesResponseDto

    fun nextPage(url: String): g_2<Either<BasicError, CommentsResponseDto>>

    fun replyToComment(articleId: String,
                       parentCommentId: String,
                       userId: String,
                       request: CreateCommentRequestDto): g_2<Either<BasicError, CreateCommentResponseDto>>

    fun repliesNextPage(url: String): g_2<Either<BasicError, CommentRepliesResponseDto>>

    fun getComment(commentId: String): g_2<Either<BasicError, CommentResponseDto>>

    fun deleteComment(commentId: String): g_2<Either<BasicError, g0>>

    fun editComment(commentId: String,
                    request: CreateCommentRequestDto): g_2<Either<BasicError, CreateCommentResponseDto>>

    fun likeComment(commentId: String): g_2<Either<BasicError, g0>>

    fun unlikeComment(commentId: String): g_2<Either<BasicError, t_2<g0>>>

    fun reportComment(request: ReportCommentRequestDto): g_2<Either<BasicError, ReportCommentResponseDto>>
}
