/*
 * Unwraps a successful hashtag search response and converts each hashtag DTO with
 * HashtagSearchItemConverter, returning the resulting list as Right.
 */
package app.mentions2

import app.core.either.Either
import app.core.either.rightOrNull
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem
import uk.co.valroro.disciple.core.service.mentions.dto.SearchHashtagsResponseDto

object HashtagsResponseMapper : Function<
    Either<BasicError, SearchHashtagsResponseDto>,
    Either<BasicError, List<HashtagSearchItem>>> {
    override fun apply(it: Either<BasicError, SearchHashtagsResponseDto>):
        Either<BasicError, List<HashtagSearchItem>> {
        // If rightOrNull gives null, the !! throws a NullPointerException. Inside
        // MentionsRepositoryImpl that exception reaches onErrorReturn and becomes
        // Left(BasicError()).
        val hashtags = it.rightOrNull()!!.hashtags
        val result = hashtags.map(HashtagSearchItemConverter::toHashtagSearchItem)
        return Either.Right(result)
    }
}
