/*
 * Adapts the comments API onto the Retrofit service. Each method forwards its arguments to the
 * matching Retrofit call. All methods except getLikes then map a successful result to Either.Right
 * and any error to Either.Left, using a pair of stateless function objects. Because onErrorReturn
 * turns a failure into an emitted value, subscribers to those streams receive a BasicError as data
 * rather than an error signal.
 */
package app.comments.backend

import api.comments.CommentsApi
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceRetrofit
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto

class CommentsServiceImpl(val retrofit: CommentsServiceRetrofit) : CommentsApi {

    /**
     * The paging calls below use the separate B-suffixed mappers, and replyToComment uses the
     * 2-suffixed ones, even though they share result types with their siblings.
     */
    override fun getComments(type: String, postId: String) =
            retrofit.getComments(type, postId).map(CommentsSuccessMapper).onErrorReturn(CommentsErrorMapper)

    override fun nextPage(url: String) =
            retrofit.nextPage(url).map(CommentsSuccessMapperB).onErrorReturn(CommentsErrorMapperB)

    override fun getReplies(commentId: String) =
            retrofit.getReplies(commentId).map(CommentRepliesSuccessMapper).onErrorReturn(CommentRepliesErrorMapper)

    override fun repliesNextPage(url: String) =
            retrofit.repliesNextPage(url).map(CommentRepliesSuccessMapperB).onErrorReturn(CommentRepliesErrorMapperB)

    override fun createComment(assetType: String, postId: String, createCommentRequest: CreateCommentRequestDto) =
            retrofit.createComment(assetType, postId, createCommentRequest).map(CreateCommentSuccessMapper).onErrorReturn(CreateCommentErrorMapper)

    override fun replyToComment(assetType: String, postId: String, commentId: String, createCommentRequest: CreateCommentRequestDto) =
            retrofit.replyToComment(assetType, postId, commentId, createCommentRequest).map(CreateCommentSuccessMapper2).onErrorReturn(CreateCommentErrorMapper2)

    override fun reportComment(request: ReportCommentRequestDto) =
            retrofit.reportComment(request.commentId, request)
                    .map(ReportCommentSuccessMapper).onErrorReturn(ReportCommentErrorMapper)

    override fun deleteComment(commentId: String) =
            retrofit.deleteComment(commentId).map(DeleteCommentSuccessMapper).onErrorReturn(DeleteCommentErrorMapper)

    override fun editComment(commentId: String, createCommentRequest: CreateCommentRequestDto) =
            retrofit.editComment(commentId, createCommentRequest).map(EditCommentSuccessMapper).onErrorReturn(EditCommentErrorMapper)

    override fun getComment(commentId: String) =
            retrofit.getComment(commentId).map(GetCommentSuccessMapper).onErrorReturn(GetCommentErrorMapper)

    /**
     * Likes and unlikes go through the generic like endpoints with the likeable type fixed to
     * "comments", and postId is passed as the target id.
     */
    override fun likeComment(postId: String) =
            retrofit.createLike("comments", postId, "").map(CreateLikeSuccessMapper).onErrorReturn(CreateLikeErrorMapper)

    override fun unlikeComment(postId: String) =
            retrofit.deleteLike("comments", postId).map(DeleteLikeSuccessMapper).onErrorReturn(DeleteLikeErrorMapper)

    /**
     * Returns the Retrofit stream without mapping, so failures reach subscribers as errors rather
     * than Either.Left. The spread operator passes the array's elements as varargs.
     */
    override fun getLikes(likeableType: String, ids: LongArray) = retrofit.getLikes(likeableType, *ids)
}
