/*
 * Maps a response to one fixed string: an error passes through, and a successful body is ignored
 * and replaced by the value given at construction.
 */
package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ConstantStringMapperA(val value: String) : Function<Either<BasicError, ResponseBody>, Either<BasicError, String>> {

    override fun apply(it: Either<BasicError, ResponseBody>): Either<BasicError, String> {
        @Suppress("UNCHECKED_CAST")
        if (it is Either.Left) return it as Either<BasicError, String>
        return Either.Right(value)
    }
}
