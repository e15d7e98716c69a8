/*
 * Maps any Throwable to a Left BasicError typed for search results, with code -1, its localized
 * message (empty if null) and the throwable.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

object SearchErrorMapper : Function<Throwable, Either<BasicError, SearchResponseDto>> {
    override fun apply(it: Throwable): Either<BasicError, SearchResponseDto> =
        Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
