/*
 * Lifts a SearchHashtagsResponseDto into Either.Right without changing it, so searchHashtags emits
 * successes and mapped errors as one Either type.
 */
package app.mentions

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.mentions.dto.SearchHashtagsResponseDto

class SearchHashtagsSuccessMapper : Function<SearchHashtagsResponseDto, Either<BasicError, SearchHashtagsResponseDto>> {
  override fun apply(it: SearchHashtagsResponseDto) = Either.Right(it)
}
