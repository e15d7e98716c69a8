/*
 * Converts a Throwable into Either.Left of its toBasicError result, typed as a failed custom user
 * fields response for RxJava error mapping.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto

object CustomUserFieldsErrorMapper : Function<Throwable, Either<BasicError, CustomUserFieldsDto>> {
    override fun apply(exception: Throwable) = Either.Left<BasicError>(exception.toBasicError())
}
