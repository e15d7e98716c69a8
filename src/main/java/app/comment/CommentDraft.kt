/*
 * Gathers upload results for a comment and merges them into the request DTO. Ids from
 * onUploadProgress build up as images, and the id from onUploadFailed becomes the video.
 * buildRequest appends both to the mapped request.
 */
package app.comment

import app.comment.dto.CreateCommentRequest
import app.comment.mapping.CommentMapper
import app.service.session.UploadStatusListener
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto

class CommentDraft : UploadStatusListener {
    fun buildRequest(createCommentRequest: CreateCommentRequest): CreateCommentRequestDto {
        // Draft images go after any images the mapper set, and nothing is added to videos while
        // video is null.
        return CommentMapper.toCreateCommentRequestDto(createCommentRequest).apply { images.addAll(this@CommentDraft.images) }
            .apply { this@CommentDraft.video?.let(videos::add) }
    }

    var video: String? = null

    val images: MutableList<String> = mutableListOf()

    override fun onUploadStarted(giphy: String?) {
    }

    override fun onUploadProgress(id: String) {
        images.add(id)
    }

    override fun onUploadFinished(giphy: String) {
    }

    override fun onUploadFailed(id: String) {
        // A later call replaces any earlier id.
        video = id

    }


}
