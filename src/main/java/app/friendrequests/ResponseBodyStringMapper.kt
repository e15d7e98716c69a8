/*
 * Reduces an Either holding a Retrofit response to an Either holding a String, keeping the
 * BasicError side as it was.
 */
package app.friendrequests

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Replaces a successful response with the given value and passes errors through.
@Suppress("warnings")
class ResponseBodyStringMapper(private val value: String) : Function<Either<BasicError, Response<ResponseBody?>>, Either<BasicError, String>> {
    /**
     * The response is never read, so a null body still yields value.
     */
    override fun apply(result: Either<BasicError, Response<ResponseBody?>>): Either<BasicError, String> = result.either(
            { result.left(it) },
            { result.right(value) }
    ) as Either<BasicError, String>
}
