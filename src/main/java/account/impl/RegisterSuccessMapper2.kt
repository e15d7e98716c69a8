/*
 * Wraps a register response unchanged in a Right, so success and failure share the
 * Either<BasicError, RegisterResponseDto> type.
 */
package account.impl

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto

object RegisterSuccessMapper2 : Function<RegisterResponseDto, Either<BasicError, RegisterResponseDto>> {
    override fun apply(it: RegisterResponseDto) = Either.Right(it)
}
