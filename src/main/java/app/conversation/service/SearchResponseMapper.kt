/*
 * Wraps a search response unchanged in a Right, matching the Either type that SearchErrorMapper
 * yields for failures.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

object SearchResponseMapper : Function<SearchResponseDto, Either<BasicError, SearchResponseDto>> {
    override fun apply(it: SearchResponseDto): Either<BasicError, SearchResponseDto> = Either.Right(it)
}
