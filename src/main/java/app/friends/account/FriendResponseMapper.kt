/*
 * Unwraps the friend response, converts its user into a Friend through FriendMapper, and returns
 * it as a Right.
 */
package app.friends.account

import app.core.either.Either
import app.core.either.rightValueOrNull
import app.friends.mapping.FriendMapper
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

object FriendResponseMapper : Function<Either<BasicError, FriendResponseDto>, Either<BasicError, Friend>> {

    override fun apply(it: Either<BasicError, FriendResponseDto>): Either<BasicError, Friend> {
        // A response without a right value makes the !! throw. The repository's trailing
        // onErrorReturn then turns that into a Left.
        val response: FriendResponseDto = it.rightValueOrNull!!
        val user: Friend = FriendMapper.toFriend(response.user)
        return Either.Right(user)
    }

}
