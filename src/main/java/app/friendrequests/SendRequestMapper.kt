package app.friendrequests

import app.core.either.Either
import friendrequests.error.RequestError
import friendrequests.mapper.FriendRequestMapper.mapRequestError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// On success yields the user id; on failure maps the basic error to a request error for that user.
@Suppress("warnings")
class SendRequestMapper(private val userId: String) : Function<Either<BasicError, String>, Either<RequestError, String>> {
    /**
     * userId must parse as a Long only on the error path: a non-numeric id throws
     * NumberFormatException there, while success returns it unchanged.
     */
    override fun apply(result: Either<BasicError, String>): Either<RequestError, String> = result.either(
            { result.left(mapRequestError(userId.toLong(), it)) },
            { result.right(userId) }
    ) as Either<RequestError, String>
}
