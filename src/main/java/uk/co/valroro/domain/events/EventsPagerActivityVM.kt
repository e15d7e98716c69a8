package uk.co.valroro.domain.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.events.list.EventRepository
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

/** The events list shared by the events screens: loads the events and answers invitations (RSVP). */
class EventsPagerActivityVM(private val eventsRepository: EventRepository) : ViewModel() {

    private val bag = CompositeDisposable()
    private val events = MutableLiveData<EndlessList<EventListEntry>>()
    val errors = MutableLiveData<Boolean>()

    fun events(): MutableLiveData<EndlessList<EventListEntry>> = events

    /** Starts following the repository's events list. */
    fun start() {
        bag.clear()
        bag.add(eventsRepository.observeEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ events.value = it }, { errors.value = true }))
    }

    /** Loads the events again. */
    fun refresh() {
        eventsRepository.clearEvents()
        start()
    }

    /** The list came back with an error: note it and show what was loaded. */
    fun handleError() {
        errors.value = true
    }

    fun updateRsvp(event: Event2, rsvp: EventRsvp) {
        bag.add(eventsRepository.postEvent(event.id, rsvp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ errors.value = true }, { updated -> replaceEvent(updated) })
            }, { errors.value = true }))
    }

    private fun replaceEvent(updated: Event2) {
        val current = events.value ?: return
        val list = current.list.map {
            if (it is EventListEntry.EventEntry && it.event.id == updated.id) EventListEntry.EventEntry(updated, it.label) else it
        }
        events.value = EndlessList.NotReady(list)
    }

    fun dispose() {
        bag.clear()
    }

    override fun onCleared() {
        bag.dispose()
    }
}
