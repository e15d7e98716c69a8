/*
 * Turns any throwable into a Left holding the BasicError from toBasicError, typed as a failed
 * Retrofit Response result.
 */
package app.friendrequests

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

@Suppress("warnings")
object ResponseThrowableMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
    /**
     * Every throwable, whatever its type, ends as a Left.
     */
    override fun apply(exception: Throwable): Either<BasicError, Response<ResponseBody>> =
            Either.Left(toBasicError(exception))
}
