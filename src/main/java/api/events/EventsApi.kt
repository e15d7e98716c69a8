package api.events

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto

interface EventsApi {

    fun getUserEventsRsvp(eventIds: LongArray): g_2<Either<BasicError, UserEventsRsvpDto>>

    fun getEvents(id: String): g_2<Either<BasicError, EventsDto>>

    fun getEvent(eventId: String): g_2<Either<BasicError, EventResponseDto>>

    fun getEventsRsvp(eventIds: LongArray): g_2<Either<BasicError, EventsRsvpDto>>

    fun rsvpEvent(eventId: String,
                  type: EventRsvpRequestDto): g_2<Either<BasicError, g0>>
}
