/*
 * Replaces any input, Left or Right, with a Right holding the string given at construction, so
 * downstream always sees that value.
 */
package app.comment

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ConstantStringMapper constructor(private val value: String) : Function<Either<BasicError, ResponseBody>, Either.Right<String>> {
    override fun apply(it: Either<BasicError, ResponseBody>): Either.Right<String> {
        return Either.Right(value)
    }
}
