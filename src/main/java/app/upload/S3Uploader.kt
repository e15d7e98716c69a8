/*
 * Uploads an image or a video to S3 with the AWS transfer utility and hands the caller a
 * ValueFuture that is settled later from transfer callbacks. upload picks the image or the video
 * path by media type. Each path builds its own S3 client, using session credentials taken from the
 * upload parameters and an endpoint from a string resource. Each path then forms an object key
 * from the policy key prefix, a random UUID and a file name. Image bytes are first written to a
 * cache file, while a video is sent from the caller's own file. A per-type listener turns byte
 * counts into a progress fraction and settles the future when the transfer completes, is canceled
 * or fails.
 */
package app.upload

import android.content.Context

import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import diagnostics.error.reporting.log.ErrorLogger

import app.api.posts.PostProgressListener
import app.posts.response.MediaUploader
import app.util.future.ValueFuture

import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileResultDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto
import uk.co.valroro.ilovemeuni.R

class S3Uploader(val context: Context) : MediaUploader {

    /**
     * Unsupported types do not throw: the caller gets a future that has already failed, so every
     * outcome comes back through the future.
     */
    override fun upload(uploadParametersDto: S3UploadParametersDto, uploadMediaFileDto: UploadMediaFileDto, listener: PostProgressListener): ValueFuture<UploadMediaFileResultDto> {
        when (uploadMediaFileDto.type) {
            UploadMediaFileTypeDto.IMAGE -> return uploadImage(uploadParametersDto, uploadMediaFileDto, listener)
            UploadMediaFileTypeDto.VIDEO -> return uploadVideo(uploadParametersDto, uploadMediaFileDto, listener)
            else -> return ValueFuture<UploadMediaFileResultDto>().apply { setError(RuntimeException("Invalid image type")) }
        }
    }

    /**
     * Returns as soon as the transfer has been queued, and the future is settled later by
     * ImageTransferListener. A null baos makes the !! throw here, synchronously, before any future
     * exists.
     */
    fun uploadImage(uploadParametersDto: S3UploadParametersDto, uploadMediaFileDto: UploadMediaFileDto, listener: PostProgressListener?): ValueFuture<UploadMediaFileResultDto> {
        val logger = Logger.getLogger("com.amazonaws.request")
        logger.level = Level.FINEST
        val baos = uploadMediaFileDto.baos!!
        val awsS3Client = AmazonS3Client(ImageCredentials(uploadParametersDto))
        awsS3Client.setEndpoint(context.getString(R.string.s3_server))
        val bucket = uploadParametersDto.policy?.bucket ?: ""
        val uploader = TransferUtility.builder()
                .s3Client(awsS3Client)
                .context(context)
                .build()
        // The same UUID names the cache file, forms part of the S3 key and is returned as the
        // result's uid. For example, prefix "posts", uid "abc" and file name "p.jpg" give the key
        // "posts/abc_p.jpg".
        val randomUid = UUID.randomUUID().toString()
        val key = "${uploadParametersDto.policy?.keyPrefix}/${randomUid}_${uploadMediaFileDto.fileName}"
        val metadata = ObjectMetadata()
        metadata.contentType = "image/jpeg"
        // The declared length is the byte count of the in-memory stream, which is exactly what is
        // written to the cache file below.
        metadata.contentLength = baos.size().toLong()
        // The image bytes go to a cache file so the transfer utility can upload them
        val file = File(context.cacheDir, "${randomUid}.jpeg")
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            fos = FileOutputStream(file)
            fos.write(baos.toByteArray())
            fos.flush()
        } catch (e: IOException) {
            ErrorLogger.log(e.message)
        } finally {
            // Closing in finally releases the file handle even when the write throws.
            fos?.close()
        }

        // The listener is attached only after the upload has been queued, and it receives the
        // cache file so it can remove it afterwards.
        val observer = uploader.upload(bucket, key, file, metadata)
        val valueFuture = ValueFuture<UploadMediaFileResultDto>()
        observer.setTransferListener(ImageTransferListener(listener, valueFuture, randomUid, bucket, key, file))
        return valueFuture
    }

    /**
     * Owns the temporary cache file and deletes it on every terminal callback: onError, COMPLETED,
     * CANCELED and FAILED.
     */
    private class ImageTransferListener(private val listener: PostProgressListener?, private val future: ValueFuture<UploadMediaFileResultDto>, private val uid: String, private val bucket: String, private val key: String, private val file: File) : TransferListener {
        override fun onError(id: Int, e: Exception?) {
            future.setError(RuntimeException("Upload failed"))
            file.delete()
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            // Gives a fraction from 0 to 1, for example 512 of 2048 bytes gives 0.25. A total of
            // zero reports 0.0 instead of the NaN that 0/0 would produce.
            val progress = if (bytesTotal > 0) bytesCurrent.toDouble() / bytesTotal.toDouble() else 0.0
            listener?.onProgress(progress)
        }

        override fun onStateChanged(id: Int, state: TransferState?) {
            // States other than the three terminal ones are ignored, so the future stays pending
            // until a terminal state arrives.
            when (state) {
                TransferState.COMPLETED -> {
                    future.setValue(UploadMediaFileResultDto(uid, bucket, key))
                    file.delete()
                }
                TransferState.CANCELED -> {
                    future.setError(RuntimeException("Upload canceled"))
                    file.delete()
                }
                TransferState.FAILED -> {
                    future.setError(RuntimeException("Upload failed"))
                    file.delete()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Reads the credentials from the parameters each time the SDK asks for them, rather than
     * storing copies.
     */
    private class ImageCredentials(private val uploadParameters: S3UploadParametersDto) : AWSSessionCredentials {

        override fun getSessionToken(): String {
            return uploadParameters.credentials?.sessionToken ?: ""
        }

        override fun getAWSAccessKeyId(): String {
            return uploadParameters.credentials?.accessKeyId ?: ""
        }

        override fun getAWSSecretKey(): String {
            return uploadParameters.credentials?.secretAccessKey ?: ""
        }
    }

    /**
     * Requires uploadMediaFileDto.file to be present, and the !! throws synchronously if it is
     * missing. The file is uploaded in place, and nothing here deletes it.
     */
    fun uploadVideo(uploadParametersDto: S3UploadParametersDto, uploadMediaFileDto: UploadMediaFileDto, listener: PostProgressListener?): ValueFuture<UploadMediaFileResultDto> {
        val logger = Logger.getLogger("com.amazonaws.request")
        logger.level = Level.FINEST
        val awsS3Client = AmazonS3Client(VideoCredentials(uploadParametersDto))
        awsS3Client.setEndpoint(context.getString(R.string.s3_server))
        val uploader = TransferUtility.builder()
                .s3Client(awsS3Client)
                .context(context)
                .build()
        val bucket = uploadParametersDto.policy?.bucket ?: ""
        val randomUid = UUID.randomUUID().toString()
        val file = uploadMediaFileDto.file!!
        // The key uses the video file's own name, where the image path uses the name given in the
        // DTO.
        val key = "${uploadParametersDto.policy?.keyPrefix}/${randomUid}_${file.name}"
        val metadata = ObjectMetadata()
        metadata.contentLength = file.length()
        metadata.contentType = "video/mp4"
        val observer = uploader.upload(bucket, key, file, metadata)
        val valueFuture = ValueFuture<UploadMediaFileResultDto>()
        observer.setTransferListener(VideoTransferListener(listener, valueFuture, randomUid, bucket, key))
        return valueFuture
    }

    /**
     * Maps callbacks to the future in the same way as ImageTransferListener but deletes nothing,
     * because the uploaded file belongs to the caller.
     */
    private class VideoTransferListener(private val listener: PostProgressListener?, private val future: ValueFuture<UploadMediaFileResultDto>, private val uid: String, private val bucket: String, private val key: String) : TransferListener {
        override fun onError(id: Int, e: Exception?) {
            future.setError(RuntimeException("Upload failed"))
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            val progress = if (bytesTotal > 0) bytesCurrent.toDouble() / bytesTotal.toDouble() else 0.0
            listener?.onProgress(progress)
        }

        override fun onStateChanged(id: Int, state: TransferState?) {
            when (state) {
                TransferState.COMPLETED -> future.setValue(UploadMediaFileResultDto(uid, bucket, key))
                TransferState.CANCELED -> future.setError(RuntimeException("Upload canceled"))
                TransferState.FAILED -> future.setError(RuntimeException("Upload failed"))
                else -> {
                }
            }
        }
    }

    /**
     * Resolves credentials from the parameters in the same way as ImageCredentials.
     */
    private class VideoCredentials(private val uploadParameters: S3UploadParametersDto) : AWSSessionCredentials {
        override fun getSessionToken(): String {
            return uploadParameters.credentials?.sessionToken ?: ""
        }

        override fun getAWSAccessKeyId(): String {
            return uploadParameters.credentials?.accessKeyId ?: ""
        }

        override fun getAWSSecretKey(): String {
            return uploadParameters.credentials?.secretAccessKey ?: ""
        }
    }
}
