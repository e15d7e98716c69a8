/*
 * Reduces any Either result to a Boolean one by mapping its success value to true, for use as an
 * RxJava Function.
 */
package account.auth

import app.core.either.Either
import app.core.either.map
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal object SuccessMapper : Function<Either<BasicError, *>, Either<BasicError, Boolean>> {
    override fun apply(it: Either<BasicError, *>): Either<BasicError, Boolean> =
        it.map { true }
}
