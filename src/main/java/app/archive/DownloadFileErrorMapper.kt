/*
 * Maps a failed file download to Either.Left carrying a BasicError with code -1, the localized
 * message or an empty string, and the Throwable.
 */
package app.archive

import app.core.either.Either

object DownloadFileErrorMapper : io.reactivex.functions.Function<Throwable, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, okhttp3.ResponseBody>> {
    override fun apply(it: Throwable) =
            Either.Left(uk.co.valroro.disciple.core.kernel.model.value.BasicError(-1, it.localizedMessage ?: "", it))
}
