package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsServiceRetrofit {

    @POST("/api/v1/friend_requests")
    fun sendFriendRequest(@Body params: SendRequestParamsDto): Observable<RequestResponseDto>

    @DELETE("/api/v1/friend_requests/{id}")
    fun cancelFriendRequest(@Path("id") requestId: Long): Observable<Response<ResponseBody?>>

    @POST("/api/v1/friend_requests/{id}/accept")
    fun acceptFriendRequest(@Path("id") requestId: String, @Body dummy: Any): Observable<Response<ResponseBody?>>

    @POST("/api/v1/friend_requests/{id}/ignore")
    fun ignoreFriendRequest(@Path("id") requestId: Long, @Body dummy: Any): Observable<ResponseBody>

    @DELETE("/api/v1/friendships/{user_id}")
    fun unFriendUser(@Path("user_id") userId: Long): Observable<ResponseBody>

    @POST("/api/v2/users/{user_id}/follow")
    fun followUser(@Path("user_id") userId: String, @Body dummy: Any): Observable<Response<ResponseBody?>>

    @DELETE("/api/v2/users/{user_id}/follow")
    fun unfollowUser(@Path("user_id") userId: String): Observable<Response<ResponseBody?>>

    @POST("/api/v2/users/{user_id}/block")
    fun ignoreUser(@Path("user_id") userId: String, @Body dummy: Any): Observable<Response<ResponseBody?>>

    companion object {
        fun create(retrofit: Retrofit): FriendRequestsServiceRetrofit = retrofit.create(FriendRequestsServiceRetrofit::class.java)
    }
}
