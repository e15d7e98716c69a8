/*
 * Turns any Throwable into a Left BasicError for calls whose success value is a raw Retrofit
 * Response with an OkHttp body.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ResponseErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
    /**
     * Code -1, the localized message or empty text, and the throwable kept.
     */
    override fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> =
        Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
