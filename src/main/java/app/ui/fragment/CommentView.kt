package app.ui.fragment

import app.attachment.AttachMediaListener
import app.attachment.Attachment
import app.comment.dto.CreateCommentResponse

/**
 * Operations of the comment input screen: hint, input, attachment, loading, error and visibility
 * are all set through these calls.
 */
interface CommentView {

    fun setHint(hint: String)
    fun setOnDismiss(onDismiss: () -> Unit)
    fun addComment(comment: CreateCommentResponse, isEvent: Boolean)
    fun showItem(selectedAttachment: Attachment)
    fun clearInput()
    fun showError()
    fun setLoading(isLoading: Boolean)
    fun finishView()
    fun setEnabled(enabled: Boolean)
    fun showAttachment(attachment: Attachment)
    fun setVisible(isVisible: Boolean)
    fun getUser(): AttachMediaListener?
    fun getHint(): String
    /** The first link typed into the comment, sent with it; null when there is none. */
    fun getExternalLinkUrl(): String?
}
