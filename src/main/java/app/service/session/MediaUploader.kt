/*
 * Declares a batch media upload that reports the in-progress count and per-upload status through
 * the two listeners.
 */
package app.service.session

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile

interface MediaUploader {

    /**
     * The result is typed as the caller's own listener type T, so no cast is needed.
     */
    fun <T : UploadStatusListener> uploadMedia(files: List<UploadMediaFile>, countListener: UploadCountListener, statusListener: T) : Observable<Either<BasicError, T>>

}
