/*
 * Lifts a friends-list response unchanged into a Right, giving successes the same Either type that
 * FriendsListErrorMapper produces for failures.
 */
package app.conversation.service

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto

object FriendsListResponseMapper : Function<FriendsListResponseDto, Either<BasicError, FriendsListResponseDto>> {
    override fun apply(it: FriendsListResponseDto): Either<BasicError, FriendsListResponseDto> =
        Either.Right(it)
}
