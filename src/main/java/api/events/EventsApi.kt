/*
 * Declares event calls: listing events by an id, loading one event, reading RSVP state for batches
 * of event ids and sending an RSVP.
 */
package api.events

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto

interface EventsApi {

    /**
     * Batch lookups take event ids as a LongArray, while single-event calls take a String id.
     */
    fun getUserEventsRsvp(eventIds: LongArray): Observable<Either<BasicError, UserEventsRsvpDto>>

    fun getEvents(id: String): Observable<Either<BasicError, EventsDto>>

    fun getEvent(eventId: String): Observable<Either<BasicError, EventResponseDto>>

    fun getEventsRsvp(eventIds: LongArray): Observable<Either<BasicError, EventsRsvpDto>>

    /**
     * type carries the whole EventRsvpRequestDto. On success the caller gets only a raw
     * ResponseBody.
     */
    fun rsvpEvent(eventId: String,
                  type: EventRsvpRequestDto): Observable<Either<BasicError, ResponseBody>>
}
