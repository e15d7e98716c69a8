/*
 * Converts a successful followed-hashtags response into a Right list of HashtagItem, with one item
 * per DTO entry in the same order; an empty hashtags list gives an empty Right list.
 */
package app.hashtags

import io.reactivex.functions.Function
import app.core.either.Either
import app.core.either.rightOrNull
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.disciple.core.service.hashtag.dto.HashTagFollowingResponseDto

object FollowedHashtagsMapper :
    Function<Either<BasicError, HashTagFollowingResponseDto>, Either<BasicError, List<HashtagItem>>> {

    override fun apply(it: Either<BasicError, HashTagFollowingResponseDto>): Either<BasicError, List<HashtagItem>> {
        // A Left value throws here and ends up in the stream's error handler.
        val response = it.rightOrNull()!!
        // Each entry goes through HashtagItemMapper, which keeps its count, text and thumbnail
        // URL.
        val hashtags = response.hashtags.map { HashtagItemMapper.map(it) }
        return Either.Right(hashtags)
    }
}
