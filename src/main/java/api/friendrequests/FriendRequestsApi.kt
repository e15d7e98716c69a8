/*
 * Declares friend-request and relationship calls: send, cancel, decline, remove, follow, unfollow
 * and block. Request and friend ids are Long, while user ids are String.
 */
package api.friendrequests

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsApi {

    fun sendFriendRequest(params: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>>

    /**
     * Response<ResponseBody?> allows a null body, so a success may come without content while the
     * Response still exposes the status code.
     */
    fun cancelFriendRequest(id: Long): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun removeFriend(friendId: Long): Observable<Either<BasicError, ResponseBody>>

    /**
     * Takes a String id and yields a friend request id, also as a String.
     */
    fun getFriendRequestId(id: String): Observable<Either<BasicError, String>>

    fun declineFriendRequest(requestId: Long): Observable<Either<BasicError, ResponseBody>>

    fun followUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun unfollowUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>

    fun blockUser(userId: String): Observable<Either<BasicError, Response<ResponseBody?>>>


}
