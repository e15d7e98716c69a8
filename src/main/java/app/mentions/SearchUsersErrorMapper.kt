/*
 * Turns a Throwable into Either.Left of BasicError with code -1, the localized message (empty when
 * null) and the throwable, for SearchUsersResponseDto streams.
 */
package app.mentions

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

class SearchUsersErrorMapper : Function<Throwable, Either<BasicError, SearchUsersResponseDto>> {
    override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
