package app.friendrequests

import app.core.either.Either
import friendrequests.error.RequestError
import friendrequests.mapper.FriendRequestMapper.mapFriendFromResponse
import friendrequests.mapper.FriendRequestMapper.mapRequestError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto

// Turns a request response into a Friend, or the basic error into a request error for the given id.
@Suppress("warnings")
class FriendRequestMapper(private val id: Long) : Function<Either<BasicError, RequestResponseDto>, Either<RequestError, Friend>> {
    /**
     * id goes into every request error built here, and the success branch ignores it. The cast is
     * unchecked, so both branches must keep building through result.left and result.right.
     */
    override fun apply(result: Either<BasicError, RequestResponseDto>): Either<RequestError, Friend> = result.either(
            { result.left(mapRequestError(id, it)) },
            { result.right(mapFriendFromResponse(it)) }
    ) as Either<RequestError, Friend>
}
