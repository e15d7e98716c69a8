/*
 * Declares the group endpoints as a Retrofit interface. The create method turns it into a working
 * client. Each call returns an RxJava Observable that sends the GET when subscribed and parses the
 * JSON body into the listed response type.
 */
package uk.co.valroro.disciple.backend.service.groups

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupMembershipRequestsResponseDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto

interface GroupsServiceRetrofit {
    companion object {
        fun create(retrofit: Retrofit): GroupsServiceRetrofit =
                retrofit.create(GroupsServiceRetrofit::class.java)
    }

    /**
     * Retrofit URL-encodes groupKey into the path, and a null groupKey makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @GET("/api/v2/groups/{key}")
    fun getGroup(@Path("key") groupKey: String?): Observable<GroupResponseDto>

    @GET("/api/v2/account/groups")
    fun getGroups(): Observable<GetGroupsResponseDto>

    @GET("/api/v2/account/available_groups")
    fun getAvailableGroups(): Observable<GetGroupsResponseDto>

    @GET("/api/v2/groups/{key}/membership_requests")
    fun getMembershipRequests(@Path("key") groupKey: String?): Observable<GroupMembershipRequestsResponseDto>
}
