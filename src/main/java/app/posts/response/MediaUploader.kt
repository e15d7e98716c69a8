/*
 * Declares the contract for uploading one media file with S3 upload parameters, reporting progress
 * to a listener and returning a ValueFuture for the upload result.
 */
package app.posts.response

import app.api.posts.PostProgressListener
import app.util.future.ValueFuture
import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileResultDto

interface MediaUploader {
    fun upload(
        s3UploadParameters: S3UploadParametersDto,
        uploadMediaFile: UploadMediaFileDto,
        listener: PostProgressListener
    ): ValueFuture<UploadMediaFileResultDto>
}
