/*
 * Adapts a raw Retrofit response-body stream to a String result by discarding the response
 * entirely.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Ignores the response and always emits the captured value.
class ConstantStringMapper(private val value: String) : Function<Either<BasicError, Response<ResponseBody>>, Either<BasicError, String>> {
    /**
     * Even a Left input becomes Right(value), so any upstream error is lost at this step.
     */
    override fun apply(@Suppress("UNUSED_PARAMETER") it: Either<BasicError, Response<ResponseBody>>): Either<BasicError, String> =
        Either.Right(value)
}
