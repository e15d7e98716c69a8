package uk.co.valroro.disciple.core.repository.posts.model.value

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * An attachment of a post, comment or avatar to upload: a file, encoded image bytes,
 * a GIPHY gif (only its id is sent) or a live stream (only its id is sent).
 */
class UploadMediaFile(
        val type: UploadMediaFileType,
        private val file: File?,
        private val fileName: String?,
        private val baos: ByteArrayOutputStream?,
        private val giphyId: String?,
        val livestreamId: String?
) {

    fun getFile(): File? = file

    fun getFileName(): String? = fileName

    fun getBaos(): ByteArrayOutputStream? = baos

    fun getGiphyId(): String? = giphyId

    companion object {
        fun createImage(fileName: String, baos: ByteArrayOutputStream) =
                UploadMediaFile(UploadMediaFileType.IMAGE, null, fileName, baos, null, null)

        fun createVideo(file: File) =
                UploadMediaFile(UploadMediaFileType.VIDEO, file, file.name, null, null, null)

        fun createGif(giphyId: String) =
                UploadMediaFile(UploadMediaFileType.GIF, null, null, null, giphyId, null)
    }
}
