/*
 * Implements EventsApi on top of EventsServiceRetrofit. Each method forwards its arguments to one
 * Retrofit call and applies setupRetrofitEndpoint, which returns an Observable of Either with
 * BasicError on the left.
 */
package app.events

import app.core.either.Either
import api.events.EventsApi
import backend.endpoint.setupRetrofitEndpoint
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto

class EventsRepository(private val retrofit: EventsServiceRetrofit) : EventsApi {

    /**
     * toLong runs when the method is called, so a non-numeric id throws NumberFormatException at
     * once instead of arriving as a Left.
     */
    override fun rsvpEvent(eventId: String, eventRsvpRequestDto: EventRsvpRequestDto): Observable<Either<BasicError, ResponseBody>> =
        retrofit.updateEventRsvp(eventId.toLong(), eventRsvpRequestDto).setupRetrofitEndpoint()

    /**
     * The spread operator passes the array as varargs; for example, longArrayOf(3, 7) becomes two
     * id arguments.
     */
    override fun getEventsRsvp(eventsIds: LongArray): Observable<Either<BasicError, EventsRsvpDto>> =
        retrofit.getEventRsvps(*eventsIds).setupRetrofitEndpoint()

    /**
     * Unlike rsvpEvent, this passes the id on as a string without parsing it.
     */
    override fun getEvent(eventId: String): Observable<Either<BasicError, EventResponseDto>> =
        retrofit.getEvent(eventId).setupRetrofitEndpoint()

    override fun getEvents(direction: String): Observable<Either<BasicError, EventsDto>> =
        retrofit.getEvents(direction).setupRetrofitEndpoint()

    override fun getUserEventsRsvp(eventsIds: LongArray): Observable<Either<BasicError, UserEventsRsvpDto>> =
        retrofit.getUserEventRsvps(*eventsIds).setupRetrofitEndpoint()
}
