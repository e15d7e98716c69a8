package uk.co.valroro.disciple.core.service.posts.dto

/**
 * Where an uploaded file landed on S3.
 */
class UploadMediaFileResultDto(val uid: String, val bucket: String, val key: String) {
    fun getAwsName(): String = key
}
