/*
 * Declares the HTTP calls for group membership as a Retrofit interface. It covers listing the
 * members of a group, the users who liked a post and the users going to an event, and reading and
 * paging membership requests. It also covers approving or declining those requests, and joining,
 * leaving or cancelling a request. Each call returns an RxJava Observable, so no request is sent
 * until something subscribes. The base URL and converters come from the Retrofit instance passed
 * to createService.
 */
package uk.co.valroro.disciple.backend.service.members

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

interface MembersServiceRetrofit {

    @GET("/api/v2/groups/{key}/members")
    fun getGroupMembers(@Path("key") groupKey: String?): Observable<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}")
    fun getGroup(@Path("key") groupKey: String): Observable<GroupResponseDto>

    @GET("/api/v2/posts/{key}/liking_users")
    fun getPostLikedMembers(@Path("key") groupKey: String?): Observable<GetMembersResponseDto>

    @GET("/api/v2/events/{key}/going_users")
    fun getEventMembers(@Path("key") groupKey: String?): Observable<GetMembersResponseDto>

    @GET("/api/v2/groups/{key}/membership_requests")
    fun getMembershipRequest(@Path("key") groupKey: String?): Observable<GroupMembershipRequestResponseDto>

    @GET
    fun getNextGroupMembershipPage(@Url url: String): Observable<GroupMembershipRequestResponseDto>

    @GET
    fun getNextGroupMembers(@Url groupId: String): Observable<GetMembersResponseDto>

    /**
     * With Response<Any>, Retrofit emits the response for every HTTP status instead of failing on
     * non-2xx codes, so callers must check isSuccessful themselves; only network or conversion
     * failures reach onError.
     */
    @POST("/api/v2/groups/{key}/membership_requests/{user_id}/ignore")
    fun declineMembershipRequest(@Path("key") groupKey: String, @Path("user_id") userId: Long): Observable<Response<Any>>

    @POST("/api/v2/groups/{key}/membership_requests/{user_id}/approve ")
    fun approveMembershipRequest(@Path("key") groupKey: String, @Path("user_id") userId: Long): Observable<Response<Any>>

    /**
     * The body is typed Any, so whatever is passed is serialized by the Retrofit instance's
     * converter.
     */
    @POST("/api/v2/groups/{key}/membership")
    fun joinGroup(@Path("key") groupKey: String?, @Body body: Any): Observable<GroupJoinRequestDto>

    @DELETE("/api/v2/groups/{key}/membership")
    fun leaveGroup(@Path("key") groupKey: String?): Observable<Response<Any>>

    @DELETE("/api/v2/groups/{key}/membership_request")
    fun cancelMembershipRequest(@Path("key") groupKey: String?): Observable<Response<Any>>

    companion object {
        // Retrofit builds a dynamic proxy on each call, so callers normally create the service
        // once and keep it.
        fun createService(retrofit: Retrofit) = retrofit.create(MembersServiceRetrofit::class.java)
    }
}
