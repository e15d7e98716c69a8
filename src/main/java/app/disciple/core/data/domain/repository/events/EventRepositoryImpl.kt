package app.disciple.core.data.domain.repository.events

import api.events.EventsApi
import app.core.either.Either
import app.core.either.map
import app.core.either.rightValueOrNull
import app.endlesslist.EndlessList
import app.events.convert.EventConverters
import app.events.list.EventErrorMapper
import app.events.list.EventListCombiner
import app.events.list.EventRepository
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import social.mapping.DtoMapper.map
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import uk.co.valroro.disciple.core.service.events.dto.EventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.UserEventsRsvpDto
import uk.co.valroro.disciple.core.service.events.dto.RsvpValue

/**
 * The events list (upcoming events, then past ones) and single events with the user's RSVP.
 * The list is loaded the first time it is observed and again after [clearEvents].
 */
class EventRepositoryImpl(private val eventsService: EventsApi) : EventRepository {

    private val events = BehaviorSubject.createDefault<EndlessList<EventListEntry>>(EndlessList.Ready(emptyList()))

    override fun observeEvents(): Observable<EndlessList<EventListEntry>> {
        if (events.value is EndlessList.Ready) {
            loadEvents()
        }
        return events.observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadEvents() {
        events.onNext(EndlessList.Loading(events.value?.list ?: emptyList()))
        val future = eventsService.getEvents("future").subscribeOn(Schedulers.io())
        val past = eventsService.getEvents("past").subscribeOn(Schedulers.io())
        Observable.zip(future, past,
                BiFunction<Either<BasicError, EventsDto>, Either<BasicError, EventsDto>,
                        EndlessList<EventListEntry>> { f, p ->
                    val error = (f as? Either.Left)?.value ?: (p as? Either.Left)?.value
                    if (error != null) EndlessList.Error(emptyList(), error)
                    else EndlessList.NotReady(EventListCombiner().apply(f, p))
                })
                .flatMap { list -> withRsvps(list, list.list.mapNotNull { (it as? EventListEntry.EventEntry)?.event }) }
                .onErrorReturn { EndlessList.Error(emptyList(), BasicError(-1, it.localizedMessage ?: "", it)) }
                .subscribe { events.onNext(it) }
    }

    // Fills in each event's attendees, the user's friends among them and the user's own answer, then gives [value]
    private fun <T : Any> withRsvps(value: T, list: List<Event2>): Observable<T> {
        if (list.isEmpty()) return Observable.just(value)
        val ids = list.map { it.id.toLong() }.toLongArray()
        return Observable.zip(eventsService.getEventsRsvp(ids), eventsService.getUserEventsRsvp(ids),
                BiFunction<Either<BasicError, EventsRsvpDto>, Either<BasicError, UserEventsRsvpDto>, T> { all, own ->
                    list.forEach { event ->
                        val going = all.rightValueOrNull?.eventRsvps.orEmpty()
                            .filter { it.eventId.toString() == event.id && it.value == RsvpValue.going }
                        event.attendeesCount = going.sumOf { it.count }
                        event.friendsGoing = going.flatMap { it.friends.orEmpty() }.map { it.map() }
                        event.rsvp = own.rightValueOrNull?.eventRsvps.orEmpty()
                            .firstOrNull { it.eventId.toString() == event.id }?.value?.let { EventRsvp.valueOf(it.name) }
                    }
                    value
                })
    }

    override fun getEvent(id: String): Observable<Either<BasicError, Event2>> =
        eventsService.getEvent(id)
            .map { either -> either.map { EventConverters.toEvent(it.event) } }
            .flatMap { either -> either.either({ Observable.just(either) }, { withRsvps(either, listOf(it)) }) }
            .onErrorReturn(EventErrorMapper())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // Sends the RSVP, then reloads the event and puts it in the list in place of the old one
    override fun postEvent(eventId: String, rsvp: EventRsvp): Observable<Either<BasicError, Event2>> =
        eventsService.rsvpEvent(eventId, EventRsvpRequestDto(RsvpValue.valueOf(rsvp.name)))
            .subscribeOn(Schedulers.io())
            .switchMap { either ->
                either.either({ error -> Observable.just<Either<BasicError, Event2>>(Either.Left(error)) },
                    { getEvent(eventId) })
            }
            .doOnNext { either -> either.either({}, { replaceEvent(it) }) }
            .observeOn(AndroidSchedulers.mainThread())

    private fun replaceEvent(event: Event2) {
        val current = events.value ?: return
        val list = current.list.map { entry ->
            if (entry is EventListEntry.EventEntry && entry.event.id == event.id) EventListEntry.EventEntry(event, entry.label) else entry
        }
        events.onNext(EndlessList.NotReady(list))
    }

    override fun clearEvents() {
        events.onNext(EndlessList.Ready(emptyList()))
    }
}
