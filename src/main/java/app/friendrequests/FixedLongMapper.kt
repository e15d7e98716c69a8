package app.friendrequests

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Replaces a successful response body with the fixed id; errors go through AcceptErrorFunction.
@Suppress("warnings")
class FixedLongMapper(private val id: Long) : Function<Either<BasicError, ResponseBody>, Either<BasicError, Long>> {
    /**
     * The cast is unchecked and relies on either returning the Left or Right that the chosen
     * branch built.
     */
    override fun apply(result: Either<BasicError, ResponseBody>): Either<BasicError, Long> = result.either(
            AcceptErrorFunction(result),
            { result.right(id) }
    ) as Either<BasicError, Long>
}
