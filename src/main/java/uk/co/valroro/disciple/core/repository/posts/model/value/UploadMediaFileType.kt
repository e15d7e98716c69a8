package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * What an attachment to upload is.
 */
enum class UploadMediaFileType {
    IMAGE,
    VIDEO,
    GIF,
    LIVESTREAM
}
