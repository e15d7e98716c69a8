/*
 * Declares the Retrofit HTTP endpoints for events: the event list, a single event, the users going
 * to an event with paging, and RSVP reads and writes, each returned as an RxJava Observable. The
 * companion's create builds the implementation from a configured Retrofit instance.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto

interface EventsServiceRetrofit {

    /**
     * A path that starts with a slash resolves against the host root, so any path on the Retrofit
     * base URL is dropped.
     */
    @GET("/api/v1/events")
    fun getEvents(@Query("direction") direction: String): Observable<EventsDto>

    @GET("/api/v2/events/{event_id}/going_users")
    fun getEventMembers(@Path("event_id") eventId: String): Observable<GetMembersResponseDto>

    /**
     * The caller passes a whole URL, relative or absolute, which Retrofit resolves against the
     * base URL; it returns the same type as getEventMembers, so it can follow on from that
     * response.
     */
    @GET
    fun nextPage(@Url url: String): Observable<GetMembersResponseDto>

    @GET("/api/v1/events/{event_id}")
    fun getEvent(@Path("event_id") eventId: String): Observable<EventResponseDto>

    @POST("/api/v2/events/{event_id}/rsvp")
    fun updateEventRsvp(@Path("event_id") eventId: Long, @Body body: EventRsvpRequestDto): Observable<ResponseBody>

    /**
     * Retrofit sends one event_ids[] parameter per id, so ids 1 and 2 become
     * ?event_ids[]=1&event_ids[]=2; with no ids, no parameter is sent.
     */
    @GET("/api/v2/events/rsvps")
    fun getEventRsvps(@Query("event_ids[]") vararg eventIds: Long): Observable<EventsRsvpDto>

    @GET("/api/v2/account/event_rsvps")
    fun getUserEventRsvps(@Query("event_ids[]") vararg eventIds: Long): Observable<UserEventsRsvpDto>

    companion object {

        // The Retrofit instance needs an RxJava call adapter for these Observable return types.
        fun create(retrofit: Retrofit): EventsServiceRetrofit {
            return retrofit.create(EventsServiceRetrofit::class.java)
        }
    }
}
