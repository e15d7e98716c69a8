/*
 * Wraps a SearchUsersResponseDto unchanged in Either.Right, so searchUsers gives successes the
 * same Either type as its mapped errors.
 */
package app.mentions

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

class SearchUsersSuccessMapper : Function<SearchUsersResponseDto, Either<BasicError, SearchUsersResponseDto>> {
    override fun apply(it: SearchUsersResponseDto) = Either.Right(it)
}
