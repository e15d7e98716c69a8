/*
 * Holds the single media attachment chosen for a comment and mirrors each change onto the
 * CommentView. The attach methods wrap a path, URI string or GifResult in the matching Attachment
 * type and all go through addAttachment, so a new attachment replaces the previous one. The two
 * camera methods read the file name from the picker stored by onMediaPickerOpened, so that call
 * must come first or they do nothing. While an attachment exists, onGifClicked and onMediaClicked
 * defer their view action to a dismiss callback instead of running it at once.
 */
package app.attachment

import app.dialog.MediaPickerFragment
import app.log.DebugLog
import app.ui.fragment.CommentView
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult

open class AttachMediaPresenter(val addCommentView: CommentView) {
    var mediaPicker: MediaPickerFragment? = null
    var attachment: Attachment? = null

    fun onMediaPickerOpened(mediaPickerFragment: MediaPickerFragment) {
        this.mediaPicker = mediaPickerFragment
    }

    fun attachVideoCamera() {
        mediaPicker?.let {
            DebugLog.logValue(it.fileName)

            // Unlike attachCamera, a null file name stops here without attaching anything.
            val filePath = it.fileName ?: return@let
            addAttachment(VideoAttachment(filePath))
        }
    }

    fun attachImage(dataString: String) {
        addAttachment(PhotoAttachment(dataString))
    }

    fun attachCamera() {
        mediaPicker?.let {
            DebugLog.logValue(it.fileName)

            val filePath = "file://" + it.fileName
            addAttachment(PhotoAttachment(filePath))
        }
    }

    fun attachVideo(dataString: String) {
        addAttachment(VideoAttachment(dataString))
    }

    fun attachGif(gifResult: GifResult) {
        addAttachment(GifAttachment(gifResult))
    }

    private fun addAttachment(attachment: Attachment) {
        DebugLog.logValue(attachment)
        this.attachment = attachment
        addCommentView.showAttachment(attachment)
    }

    open fun hasAttachment(): Boolean = attachment != null

    fun onGifClicked() {
        if (hasAttachment()) {
            addCommentView.setOnDismiss({
                addCommentView.clearInput()
            })
        } else {
            addCommentView.clearInput()
        }
    }

    fun onMediaClicked() {
        if (hasAttachment()) {
            addCommentView.setOnDismiss({
                addCommentView.showError()
            })
        } else {
            addCommentView.showError()
        }
    }

    fun removeAttachment() {
        // The outgoing attachment is handed to showItem before the field is cleared; with no
        // attachment the view is not touched.
        attachment?.let { addCommentView.showItem(it) }
        attachment = null
    }

    open fun present() {
        DiscipleApplication.appComponent.inject(this)
    }
}
