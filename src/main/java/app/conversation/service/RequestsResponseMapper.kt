/*
 * Wraps a requests response unchanged in a Right, pairing with RequestsErrorMapper so that both
 * outcomes share one Either type.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto

object RequestsResponseMapper : Function<RequestsResponseDto, Either<BasicError, RequestsResponseDto>> {
    override fun apply(it: RequestsResponseDto): Either<BasicError, RequestsResponseDto> = Either.Right(it)
}
