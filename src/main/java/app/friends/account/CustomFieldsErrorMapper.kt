/*
 * Converts any Throwable from loading custom user fields into a Left holding its BasicError, so
 * the repository can emit the failure as a normal value.
 */
package app.friends.account

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto

object CustomFieldsErrorMapper : Function<Throwable, Either<BasicError, CustomUserFieldsDto>> {

    override fun apply(exception: Throwable) =
            Either.Left(exception.toBasicError())

}
