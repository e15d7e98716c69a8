/*
 * Converts the register response result into RegisterError or Account: success builds an Account
 * from the response's user field, and failure carries the original BasicError inside
 * RegisterError.
 */
package account.auth

import account.convert.AccountConverter
import app.core.either.Either
import app.core.either.leftOrNull
import app.core.either.rightOrNull
import java.io.IOException
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto

object RegisterAccountResultMapper : Function<Either<BasicError, RegisterResponseDto>, Either<RegisterError, Account>> {
    @Throws(IOException::class)
    override fun apply(result: Either<BasicError, RegisterResponseDto>): Either<RegisterError, Account> {
        // When rightOrNull gives null, the BasicError from leftOrNull becomes the RegisterError
        // payload; otherwise the response's user goes through AccountConverter.toAccount.
        return when (val valid = result.rightOrNull()) {
            null -> Either.Left(RegisterError(result.leftOrNull()))
            else -> Either.Right(AccountConverter.toAccount(valid.user))
        }
    }
}
