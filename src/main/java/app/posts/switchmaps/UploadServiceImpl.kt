/*
 * Uploads a list of media files after fetching upload parameters, and reports the outcome as an
 * Either inside an Observable. uploadMedia requests the parameters through the Retrofit service
 * first, and ParamsFlatMapper then passes on a failed fetch or hands the parameters to
 * uploadFilesWith. uploadFilesWith handles every file in order inside one callable. Image and
 * video bytes go through uploadFile and the AWS uploader, while livestream and GIF entries only
 * notify the request builder. Per-file progress is merged into one overall percentage for the
 * count listener, and the request builder is emitted when every upload succeeds.
 */
package app.posts.switchmaps

import app.api.posts.PostProgressListener
import app.core.either.Either
import app.core.either.toBasicError
import app.service.session.MediaUploader
import app.service.session.UploadCountListener
import app.service.session.UploadStatusListener
import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.backend.service.upload.UploadServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFileType
import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileResultDto
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto

/**
 * awsUploader is used only by uploadFile and retrofit only by fetchUploadParameters.
 */
class UploadServiceImpl(val awsUploader: app.posts.response.MediaUploader,
                        val retrofit: UploadServiceRetrofit
): MediaUploader {

    override fun <T : UploadStatusListener> uploadMedia(
            uploadFiles: List<UploadMediaFile>,
            listener: UploadCountListener,
            requestBuilder: T): Observable<Either<BasicError, T>> {

        // The parameters must arrive before any file is uploaded, so the whole upload is chained
        // after that single fetch.
        return fetchUploadParameters()
                .flatMap(ParamsFlatMapper(uploadFiles, listener, requestBuilder))
    }

    private inner class ParamsFlatMapper<T : UploadStatusListener>(
            private val uploadFiles: List<UploadMediaFile>,
            private val listener: UploadCountListener,
            private val requestBuilder: T): Function<Either<BasicError, S3UploadParametersDto>, Observable<Either<BasicError, T>>> {

        /**
         * A failed parameter fetch is re-emitted as the same Left without touching any file or
         * listener.
         */
        override fun apply(uploadParamsResponse: Either<BasicError, S3UploadParametersDto>): Observable<Either<BasicError, T>> = uploadParamsResponse.fold(
                {Observable.just(Either.Left(it))},
                {uploadFilesWith(it, uploadFiles, listener, requestBuilder)}
        )
    }

    fun fetchUploadParameters(): Observable<Either<BasicError, S3UploadParametersDto>> {
        return retrofit.retrieveUploadParameters()
                .map(ParamsToEither)
                .onErrorReturn(ErrorToEither)
    }

    private object ParamsToEither: Function<S3UploadParametersDto, Either<BasicError, S3UploadParametersDto>> {
        override fun apply(it: S3UploadParametersDto): Either<BasicError, S3UploadParametersDto> = Either.Right(it)
    }

    private object ErrorToEither: Function<Throwable, Either<BasicError, S3UploadParametersDto>> {
        override fun apply(it: Throwable): Either<BasicError, S3UploadParametersDto> {
            // Failures from the parameter request are tagged with code -1 and keep the original
            // Throwable.
            return Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
        }
    }

    fun <T : UploadStatusListener> uploadFilesWith(params: S3UploadParametersDto,
                                                   uploadFiles: List<UploadMediaFile>,
                                                   listener: UploadCountListener,
                                                   requestBuilder: T): Observable<Either<BasicError, T>> {
        // Nothing runs until subscription, and then all files are handled one after another on the
        // subscribing thread. An exception thrown inside, for example from a null livestreamId or
        // giphyId, reaches subscribers as onError rather than as a Left.
        return Observable.fromCallable {
            val filesCount = uploadFiles.size
            // With 4 files, each file is worth 0.25 of the total. With no files the value is 1.0,
            // but the loop then never runs.
            val percentForCallbackPerOneFile = if (filesCount > 0) 1.0 / filesCount else 1.0
            var currentProgress = 0.0
            // the last failed upload, if any; remaining files are still processed
            var errorUploading: Either<BasicError, T>? = null

            uploadFiles.forEach {
                when (it.type) {
                    // Livestream and GIF entries upload nothing and never move currentProgress, so
                    // only image and video files count toward the reported percentage.
                    UploadMediaFileType.LIVESTREAM -> {
                        requestBuilder.onUploadStarted(it.livestreamId!!)
                    }
                    UploadMediaFileType.GIF -> {
                        requestBuilder.onUploadFinished(it.getGiphyId()!!)
                    }
                    UploadMediaFileType.VIDEO -> {
                        val uploadResult = uploadMediaFile(requestBuilder, params, UploadMediaFileTypeDto.VIDEO, it) { percentUploaded ->
                            // overall progress: completed files plus this file's share
                            val progress = currentProgress + (percentForCallbackPerOneFile * percentUploaded);
                            // With 4 files, one finished and the second at percentUploaded 0.5,
                            // progress is 0.25 + 0.125 = 0.375, reported as ceil(37.5) = 38.
                            listener.onCountChanged(Math.ceil(progress * 100.0).toInt())
                        }

                        when (uploadResult) {
                            is Either.Right -> {
                                // Only a successful upload moves the base forward, so a failed
                                // file's share is never added.
                                currentProgress += percentForCallbackPerOneFile
                            }
                            is Either.Left -> {
                                errorUploading = uploadResult
                                // This ends only the current element's lambda, so later files are
                                // still uploaded and a later failure overwrites this one.
                                return@forEach
                            }
                        }
                    }
                    UploadMediaFileType.IMAGE -> {
                        val uploadResult = uploadMediaFile(requestBuilder, params, UploadMediaFileTypeDto.IMAGE, it) { percentUploaded ->
                            // overall progress: completed files plus this file's share
                            val progress = currentProgress + (percentForCallbackPerOneFile * percentUploaded);
                            listener.onCountChanged(Math.ceil(progress * 100.0).toInt())
                        }

                        when (uploadResult) {
                            is Either.Right -> {
                                currentProgress += percentForCallbackPerOneFile
                            }
                            is Either.Left -> {
                                errorUploading = uploadResult
                                return@forEach
                            }
                        }
                    }
                }
            }

            // Any failure makes the whole result a Left, even if other files succeeded. The
            // request builder is returned only when no upload failed.
            return@fromCallable errorUploading ?: Either.Right(requestBuilder)
        }
    }

    /**
     * Wraps the Kotlin lambda so it can be passed where a PostProgressListener is required.
     */
    private class ProgressCallbackAdapter(private val callback: (percentUploaded: Double) -> Unit): PostProgressListener {
        override fun onProgress(percentUploaded: Double) {
            callback.invoke(percentUploaded)
        }
    }

    fun uploadFile(uploadParametersDto: S3UploadParametersDto, uploadMediaFileDto: UploadMediaFileDto, listener: PostProgressListener?): Either<BasicError, UploadMediaFileResultDto> {
        return try {
            // A null listener throws here, and like any other Throwable from the upload or from
            // get() it becomes a Left through toBasicError instead of propagating.
            val fileResultDto = awsUploader
                    .upload(uploadParametersDto, uploadMediaFileDto, listener!!)
                    .get()
            Either.Right(fileResultDto)
        } catch (e: Throwable) {
            e.printStackTrace()
            Either.Left(e.toBasicError())
        }
    }

    private fun uploadMediaFile(listener: UploadStatusListener,
                                uploadParameters: S3UploadParametersDto,
                                type: UploadMediaFileTypeDto,
                                imageFile: UploadMediaFile,
                                onProgress: (percentUploaded: Double) -> Unit): Either<BasicError, UploadMediaFileResultDto> {
        // All file representations are copied into the DTO, whichever of them the upload actually
        // uses.
        val uploadMediaFileDto = UploadMediaFileDto(
                type = type,
                file = imageFile.getFile(),
                fileName = imageFile.getFileName(),
                fileBaos = imageFile.getBaos(),
                giphyId = imageFile.getGiphyId())

        // apply runs these notifications as side effects and returns the upload's Either unchanged
        // to uploadFilesWith. On success, getAwsName() of the result goes to the listener method
        // chosen by type, and other types notify nothing.
        return uploadFile(uploadParameters, uploadMediaFileDto, ProgressCallbackAdapter(onProgress)).apply {
            either({it.exception!!.printStackTrace()},
                    {
                        when (type) {
                            UploadMediaFileTypeDto.IMAGE -> {
                                listener.onUploadProgress(it.getAwsName())
                            }
                            UploadMediaFileTypeDto.VIDEO -> {
                                listener.onUploadFailed(it.getAwsName())
                            }
                            else -> {}
                        }
                    })
        }
    }
}
