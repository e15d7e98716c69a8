package app.comment

import android.annotation.SuppressLint
import android.graphics.Typeface
import api.comments.CommentsApi
import app.account.switchmaps.Report
import app.comment.dto.Comment
import app.comment.dto.CreateCommentRequest
import app.comment.dto.CreateCommentResponse
import app.comment.dto.RepliesResponse
import app.comment.mapping.CommentMapper
import app.core.either.Either
import app.core.either.mapRight
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import app.service.session.MediaUploader
import app.service.session.UploadCountListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto

/**
 * The comments of one post ("posts") or article ("files") as a paged list, oldest first: the first page is
 * loaded by [setPostPage]/[setPage], earlier pages by [setPageSize]. Comments and replies are created with
 * their media uploaded first ([MediaUploader] fills a [CommentDraft]).
 */
@SuppressLint("CheckResult")
class CommentRepository2(
    private val commentsApi: CommentsApi,
    private val typeface: Typeface,
    private val uploadService: MediaUploader
) : CommentRepository {

    private val comments: EndlessListManager<Comment> = ListStore()
    private val pages = mutableMapOf<String, Int>()
    private var page = 0
    private var loading = false

    fun commentsApi(): CommentsApi = commentsApi

    fun pageSize(): Int = PAGE_SIZE

    /** The ids of the comments of a page, to ask which of them the user liked. */
    fun mapComments(comments: List<CommentDto>): List<Long> = comments.map { it.id }

    fun applyLikes(comments: List<CommentDto>, likesResponse: CommentsLikesResponseDto) {
        val liked = likesResponse.likes.map { it.likeableId }.toSet()
        comments.forEach { if (it.id in liked) it.liked = true }
    }

    /** Remembers the page a comment came in with. */
    fun applyPage(comment: Comment, page: Int, pageSize: Int) {
        pages[comment.id] = page
    }

    private fun loadFirstPage(assetType: String, id: String) {
        page = 0
        loading = true
        comments.set(emptyList())
        comments.reset()
        onPage(commentsApi.getComments(assetType, id), true)
    }

    private fun onPage(call: Observable<Either<BasicError, CommentsResponseDto>>, first: Boolean) {
        call.subscribeOn(Schedulers.io())
            .map(CommentsPageMapOp(this, page))
            .subscribe({
                loading = false
                it.either({ error -> comments.reportError(error.errorCode, error.errorMessage, error.exception) }, { response ->
                    if (first) comments.replacePage(response.comments, response.next)
                    else comments.prependPage(response.comments, response.next)
                })
            }, {
                loading = false
                comments.reportError(null, it.message, it)
            })
    }

    override fun setPage(postId: String, id: Int) = loadFirstPage(ASSET_FILES, postId)

    override fun setPostPage(id: String, postId: Int) = loadFirstPage(ASSET_POSTS, id)

    override fun setPageSize(id: Int) {
        val next = comments.nextPage ?: return
        if (loading) return
        page++
        loading = true
        onPage(commentsApi.nextPage(next), false)
    }

    override fun isLoading(): Boolean = loading

    override fun observeComments(): Observable<EndlessList<Comment>> =
        comments.list.observeOn(AndroidSchedulers.mainThread())

    override fun getCommentPage(postId: String, id: Int): Observable<Either<BasicError, RepliesResponse>> =
        commentsApi.getReplies(postId)
            .subscribeOn(Schedulers.io())
            .map { it.mapRight { dto -> CommentMapper.toRepliesResponse(dto, postId) } }

    override fun getCommentsPage(creatorId: String, postId: String, id: Int): Observable<Either<BasicError, RepliesResponse>> =
        commentsApi.repliesNextPage(creatorId)
            .subscribeOn(Schedulers.io())
            .map { it.mapRight { dto -> CommentMapper.toRepliesResponse(dto, postId) } }

    override fun getComment(id: String): Observable<Either<BasicError, Comment>> =
        commentsApi.getComment(id)
            .subscribeOn(Schedulers.io())
            .map { it.mapRight { dto -> CommentMapper.toComment(dto.comment) } }

    /** The comment [id] as the server has it now (its replies count included). */
    override fun getReplies(id: String): Observable<Either<BasicError, Comment>> = getComment(id)

    /** Likes comment [id]; the comment comes back liked. */
    override fun likeComment(id: String): Observable<Either<BasicError, Comment>> =
        commentsApi.likeComment(id)
            .subscribeOn(Schedulers.io())
            .flatMap { commentsApi.getComment(id) }
            .map(LikedCommentMapOp)

    override fun unlikeComment(id: String): Observable<Either<BasicError, Comment>> =
        commentsApi.unlikeComment(id)
            .subscribeOn(Schedulers.io())
            .flatMap { commentsApi.getComment(id) }
            .map(UnlikedCommentMapOp)

    /** Reports comment [creatorId] with the reason [creatorType]. */
    override fun getComments(creatorId: String, creatorType: String): Observable<Either<BasicError, Report>> =
        commentsApi.reportComment(ReportCommentRequestDto(creatorType, creatorId))
            .subscribeOn(Schedulers.io())
            .map(ReportMapper)

    override fun deleteComment(id: String): Observable<Either<BasicError, String>> =
        commentsApi.deleteComment(id)
            .subscribeOn(Schedulers.io())
            .map<Either<BasicError, String>>(ConstantStringMapper(id))
            .observeOn(AndroidSchedulers.mainThread())

    /** A new comment on [postId] of [commentId] ("posts"/"files"), posted once its media is uploaded. */
    override fun createReply(commentId: String,
                             postId: String,
                             createCommentRequest: CreateCommentRequest,
                             imagePaths: List<UploadMediaFile>,
                             uploadCountListener: UploadCountListener): Observable<Either<BasicError, CreateCommentResponse>> =
        uploadService.uploadMedia(imagePaths, uploadCountListener, CommentDraft())
            .subscribeOn(Schedulers.io())
            .flatMap(CreateCommentFlatMap(this, createCommentRequest, commentId, postId))
            .flatMap(CreateCommentResponseMapper)
            .onErrorReturn(ThrowableToBasicError)

    /** A reply to comment [creatorType] on [creatorId] of [postId] ("posts"/"files"). */
    override fun createComment(postId: String,
                               creatorId: String,
                               creatorType: String,
                               createCommentRequest: CreateCommentRequest,
                               replyCount: Int,
                               imagePaths: List<UploadMediaFile>,
                               uploadCountListener: UploadCountListener): Observable<Either<BasicError, CreateCommentResponse>> =
        uploadService.uploadMedia(imagePaths, uploadCountListener, CommentDraft())
            .subscribeOn(Schedulers.io())
            .flatMap(ReplyCommentFlatMapper(this, createCommentRequest, postId, creatorId, creatorType))
            .flatMap(CreateCommentResponseMapper)
            .map { it.mapRight { response -> response.apply { ownerCommentId = creatorType.toLongOrNull() } } }
            .onErrorReturn(ThrowableToBasicError)

    override fun updateComment(id: String,
                               createCommentRequest: CreateCommentRequest): Observable<Either<BasicError, CreateCommentResponse>> =
        commentsApi.editComment(id, CommentMapper.toCreateCommentRequestDto(createCommentRequest))
            .subscribeOn(Schedulers.io())
            .map(CreateCommentResponseUnwrap)
            .onErrorReturn(ThrowableToBasicError)

    /** Edits a reply; the response's comment is the edited reply. */
    override fun editComment(id: String,
                             createCommentRequest: CreateCommentRequest,
                             postId: Int): Observable<Either<BasicError, CreateCommentResponse>> =
        updateComment(id, createCommentRequest)

    companion object {
        const val PAGE_SIZE = 20
        private const val ASSET_POSTS = "posts"
        private const val ASSET_FILES = "files"
    }
}
