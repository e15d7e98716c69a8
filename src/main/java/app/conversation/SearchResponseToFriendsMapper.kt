/*
 * Maps a successful search response to a list of Friend via DtoMapper, wrapped in Right, while a
 * failed result passes through unchanged.
 */
package app.conversation

import app.core.either.Either
import app.core.either.rightOrNull
import social.mapping.DtoMapper
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

internal class SearchResponseToFriendsMapper : Function<Either<BasicError, SearchResponseDto>, Either<BasicError, List<Friend>>> {

    /**
     * Casting the Left only changes its unused Right type parameter; with generic erasure, the
     * same instance is returned still holding its BasicError.
     */
    override fun apply(res: Either<BasicError, SearchResponseDto>): Either<BasicError, List<Friend>> =
            res.rightOrNull()?.let { res1 ->
                Either.Right(with(DtoMapper) { res1.map() })
            } ?: @Suppress("UNCHECKED_CAST") (res as Either<BasicError, List<Friend>>)
}
