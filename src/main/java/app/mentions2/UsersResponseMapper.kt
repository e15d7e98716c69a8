/*
 * Unwraps a successful user search response and converts each user with AccountConverter.toFriend,
 * returning the resulting list as Right.
 */
package app.mentions2

import account.convert.AccountConverter
import app.core.either.Either
import app.core.either.rightOrNull
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.mentions.dto.SearchUsersResponseDto

object UsersResponseMapper : Function<
    Either<BasicError, SearchUsersResponseDto>,
    Either<BasicError, List<Friend>>> {
    override fun apply(it: Either<BasicError, SearchUsersResponseDto>):
        Either<BasicError, List<Friend>> {
        // A null from rightOrNull makes !! throw. In MentionsRepositoryImpl that exception is
        // caught by onErrorReturn and becomes Left(BasicError()).
        val users = it.rightOrNull()!!.users
        val result = users.map(AccountConverter::toFriend)
        return Either.Right(result)
    }
}
