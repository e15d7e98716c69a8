/*
 * Rx mapping function that ignores its input and always emits the list given at construction as a
 * Right.
 */
package account.auth

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ContentListMapper(val list: List<String>) : Function<Any, Either<BasicError, List<String>>> {
    override fun apply(it: Any): Either<BasicError, List<String>> =
        Either.Right(list)
}
