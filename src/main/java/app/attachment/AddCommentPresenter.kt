/*
 * Turns typed text, attachments, stickers and mentions into comment create or edit requests on
 * CommentRepository, and shows each result on the CommentView. present() must run before any
 * repository call, because it fills the injected fields. Edit state is set by editComment, read by
 * isEditing, allowBackPress and updateComment, and cleared by wipeEditComment. The commentId field
 * picks which create call postComment makes. Subscriptions from postComment go into bag, which
 * unsubscribe disposes and replaces.
 */
package app.attachment

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsReporter.PostMediaType
import app.comment.CommentRepository
import app.comment.dto.CreateCommentRequest
import app.comment.dto.CreateCommentResponse
import app.service.session.UploadCountListener
import app.ui.fragment.CommentView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.repository.stickers.model.Sticker
import uk.co.valroro.model.AssetType
import javax.inject.Inject

@SuppressLint("CheckResult")
open class AddCommentPresenter(val postId: Long, val commentingView: CommentView, val assetType: AssetType, val tagColor: Int) {

    /**
     * These lateinit fields are only set by the inject call in present(); reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject open lateinit var commentsRepository: CommentRepository

    @Inject lateinit var postTracker: AnalyticsReporter

    @Suppress("unused")
    @Inject lateinit var appRepository: AppRepository

    var mediaType: PostMediaType = PostMediaType.None

    /**
     * A non-null value here is the only thing that puts the presenter in editing mode.
     */
    var editedCommentId: String? = null
    /**
     * This holds the comment's original text, which allowBackPress compares against the current
     * input.
     */
    var editedInitContent: String? = null
    /**
     * This lets isEditing(String) also match the parent of an edited reply.
     */
    var replyOwnerCommentId: String? = null
    var editedReply: Boolean = false
    /**
     * -1 means no target comment; postComment then calls createReply instead of createComment.
     */
    var commentId: Long = -1
    val susbscriptions = CompositeSubscription()
    var bag = CompositeDisposable()

    open fun present() {
        DiscipleApplication.appComponent.inject(this)
        commentingView.setEnabled(true)
    }

    fun isEditing(): Boolean {
        return editedCommentId != null
    }

    fun startReplyingToComment(commentId: Long) {
        this.commentId = commentId
    }

    fun stopReplyingToComment() {
        commentId = -1
    }

    fun unsubscribe() {
        susbscriptions.clear()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // created to let later postComment calls still run.
        bag.dispose()
        bag = CompositeDisposable()
    }

    fun wipeEditComment() {
        // Whether an edit was active is captured before the fields are cleared, because
        // isEditing() turns false once editedCommentId is null.
        val replay = isEditing()
        replyOwnerCommentId = null
        editedCommentId = null
        editedInitContent = ""
        commentingView.setLoading(replay)
    }

    fun allowBackPress(text: String): Boolean {
        // Leaving is allowed when not editing or when the text is unchanged; for example, original
        // "hi" with input "hi!" calls finishView and returns false.
        editedCommentId?.let {
            // Edited content differs from the original, so the view handles leaving instead
            if (editedInitContent != text) {
                commentingView.finishView()
                return false
            }
        }
        return true
    }

    fun isEditing(commentId: String?): Boolean {
        // A null commentId never matches while editing, since editedCommentId is then non-null and
        // the owner check requires a non-null value.
        return isEditing() && (commentId == editedCommentId || (replyOwnerCommentId != null && commentId == replyOwnerCommentId))
    }

    fun editComment(replyOwnerCommentId: String?, id: String, content: String?, isReply: Boolean) {
        this.replyOwnerCommentId = replyOwnerCommentId
        this.editedCommentId = id
        this.editedInitContent = content
        this.editedReply = isReply
    }

    open fun postComment(
        context: Context,
        text: String? = null,
        attachment: Attachment? = null,
        mentions: List<Long> = emptyList(),
        externalUrl: String? = null,
        stickerId: String? = null,
        mediaType: String? = null,
        onResponse: (response: CreateCommentResponse) -> Unit = {}
    ) {
        // A null or empty text is sent as null, so a comment made only of a sticker or media
        // carries no text field.
        val request = CreateCommentRequest(
            text.takeIf { !it.isNullOrEmpty() },
            mediaType = mediaType,
            stickerId = stickerId,
            mentions = mentions,
            externalLinkUrl = commentingView.getExternalLinkUrl()
        )
        val mediaFiles = mutableListOf<UploadMediaFile>()
        // Only the three attachment types add files; a null or other attachment leaves mediaFiles
        // empty and the request text-only.
        when (attachment) {
            is GifAttachment -> {
                request.gifProvider = "giphy"
                request.gifIds = listOf(attachment.gifResult.id)
                mediaFiles.add(UploadMediaFile.createGif(attachment.gifResult.id))
            }
            is PhotoAttachment -> mediaFiles.add(UploadMediaFile.createImage("", attachment.readBytes(context)))
            is VideoAttachment -> mediaFiles.add(UploadMediaFile.createVideo(attachment.resolveFile(context)))
        }
        // This runs before the upload starts, and only when at least one file is attached; both
        // result branches later call onComplete(false).
        if (mediaFiles.size > 0) commentingView.getUser()?.onComplete(true)

        // With no target comment, the request goes to createReply with just the post id; upload
        // progress counts are forwarded to the view's user.
        if (commentId == -1L) {
            bag.add(commentsRepository.createReply(
                assetType.name,
                postId.toString(),
                request,
                mediaFiles,
                object : UploadCountListener {
                    override fun onCountChanged(count: Int) {
                        commentingView.getUser()?.onProgress(count)
                    }
                }
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The error branch re-shows the view with an error hint; the success branch
                    // starts tracking, sets loading and hands the response to the caller's
                    // callback.
                    it.either(
                        { _: BasicError ->
                            commentingView.getUser()?.onComplete(false)
                            commentingView.setVisible(true)
                            commentingView.setHint("Error adding a comment")
                        },
                        { response ->
                            commentingView.getUser()?.onComplete(false)
                            postTracker.startTracking()
                            commentingView.setLoading(true)
                            onResponse(response)
                        }
                    )
                }
            )
        } else {
            // With a target comment set by startReplyingToComment, createComment also receives
            // that id and tagColor.
            bag.add(commentsRepository.createComment(
                assetType.name,
                postId.toString(),
                commentId.toString(),
                request,
                tagColor,
                mediaFiles,
                object : UploadCountListener {
                    override fun onCountChanged(count: Int) {
                        commentingView.getUser()?.onProgress(count)
                    }
                }
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it.either(
                        { _: BasicError ->
                            commentingView.getUser()?.onComplete(false)
                            commentingView.setVisible(true)
                            commentingView.setHint("Error adding a comment")
                        },
                        { response ->
                            commentingView.getUser()?.onComplete(false)
                            postTracker.startTracking()
                            commentingView.setLoading(true)
                            onResponse(response)
                        }
                    )
                }
            )
        }
    }

    fun postSticker(context: Context, sticker: Sticker, complete: () -> Unit) {
        // The request carries only the sticker id and the lower-cased name of
        // PostMediaType.Sticker as its media type; the response is added to the view with true.
        postComment(
            context,
            stickerId = sticker.id,
            mediaType = PostMediaType.Sticker.name.toLowerCase(),
            onResponse = { commentingView.addComment(it, true) }
        )
    }

    fun updateComment(content: String?, mentions: ArrayList<Long>, onResponse: (response: CreateCommentResponse) -> Unit = {}) {
        val request = CreateCommentRequest(
            content = content,
            mentions = mentions
        )
        // editedReply chooses editComment, which also takes tagColor, over updateComment; if no
        // edit id is stored, "-1" is sent.
        val apiCall = if (editedReply) commentsRepository.editComment(editedCommentId ?: "-1", request, tagColor)
        else commentsRepository.updateComment(editedCommentId ?: "-1", request)
        apiCall.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the comment is added with false, and edit state is wiped before
                // onResponse, so the callback already sees isEditing() as false.
                it.either(
                    { error: BasicError -> commentingView.setHint(error.exception?.localizedMessage ?: "Unknow error") },
                    { response ->
                        commentingView.addComment(response, false)
                        wipeEditComment()
                        onResponse(response)
                    })
            }, {
                // A stream error, as distinct from an error value inside the result, is shown as
                // the hint text.
                commentingView.setHint(it.localizedMessage)
            })
    }
}
