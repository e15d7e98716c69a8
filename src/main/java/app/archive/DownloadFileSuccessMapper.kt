/*
 * Passes each downloaded ResponseBody through unchanged inside Either.Right.
 */
package app.archive

import app.core.either.Either

object DownloadFileSuccessMapper : io.reactivex.functions.Function<okhttp3.ResponseBody, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, okhttp3.ResponseBody>> {
    override fun apply(it: okhttp3.ResponseBody) = Either.Right(it)
}
