package app.events

import app.core.either.Either
import api.events.EventsApi
import backend.endpoint.setupRetrofitEndpoint
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto

class EventsRepository(private val retrofit: EventsServiceRetrofit) : EventsApi {

    override fun rsvpEvent(eventId: String, eventRsvpRequestDto: EventRsvpRequestDto): g_2<Either<BasicError, g0>> =
        retrofit.updateEventRsvp(eventId.toLong(), eventRsvpRequestDto).setupRetrofitEndpoint()

    override fun getEventsRsvp(eventsIds: LongArray): g_2<Either<BasicError, EventsRsvpDto>> =
        retrofit.getEventRsvps(*eventsIds).setupRetrofitEndpoint()

    override fun getEvent(eventId: String): g_2<Either<BasicError, EventResponseDto>> =
        retrofit.getEvent(eventId).setupRetrofitEndpoint()

    override fun getEvents(direction: String): g_2<Either<BasicError, EventsDto>> =
        retrofit.getEvents(direction).setupRetrofitEndpoint()

    override fun getUserEventsRsvp(eventsIds: LongArray): g_2<Either<BasicError, UserEventsRsvpDto>> =
        retrofit.getUserEventRsvps(*eventsIds).setupRetrofitEndpoint()
}
