/*
 * Converts any Throwable into a Left BasicError with code -1, the throwable's localized message or
 * an empty string, and the throwable itself.
 */
package account.impl

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto

object RegisterErrorMapper2 : Function<Throwable, Either<BasicError, RegisterResponseDto>> {
    override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
