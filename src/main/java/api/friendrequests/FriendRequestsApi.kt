package api.friendrequests

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsApi {

    fun sendFriendRequest(params: SendRequestParamsDto): g_2<Either<BasicError, RequestResponseDto>>

    fun cancelFriendRequest(id: Long): g_2<Either<BasicError, t_2<g0?>>>

    fun removeFriend(friendId: Long): g_2<Either<BasicError, g0>>

    fun getFriendRequestId(id: String): g_2<Either<BasicError, String>>

    fun declineFriendRequest(requestId: Long): g_2<Either<BasicError, g0>>

    fun followUser(userId: String): g_2<Either<BasicError, t_2<g0?>>>

    fun unfollowUser(userId: String): g_2<Either<BasicError, t_2<g0?>>>

    fun blockUser(userId: String): g_2<Either<BasicError, t_2<g0?>>>


}
