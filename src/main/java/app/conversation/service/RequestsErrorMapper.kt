/*
 * Maps any Throwable to a Left BasicError for requests results.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto

object RequestsErrorMapper : Function<Throwable, Either<BasicError, RequestsResponseDto>> {
    /**
     * Uses code -1 and the localized message, or an empty one if it is null, and keeps the
     * throwable.
     */
    override fun apply(it: Throwable): Either<BasicError, RequestsResponseDto> =
        Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
