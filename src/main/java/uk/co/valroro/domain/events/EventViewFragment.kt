package uk.co.valroro.domain.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import androidx.core.os.bundleOf
import app.core.either.Either
import app.events.list.EventRepository
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import app.navigation.AppNavigator
import app.ui.fragment.BaseFragment2
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.ilovemeuni.R

/**
 * One event ([createArguments]): loads it through [eventsRepository] and shows it as the events list does,
 * with its image across the screen (tap to open it) and its description; its RSVP buttons send the user's answer.
 */
class EventViewFragment : BaseFragment2() {
    @Inject lateinit var deepLinkExecutor: DeepLinkExecutor
    @Inject lateinit var linkExecutor: DeepLinkExecutor
    @Inject lateinit var eventsRepository: EventRepository

    private val bag = CompositeDisposable()
    private var entry: EventListAdapter.EventViewHolder? = null

    val eventId: String
        get() = arguments?.getString(ARG_EVENT_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DiscipleApplication.getAppComponent().inject(this)
        return inflater.inflate(R.layout.fragment_event_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entry = EventListAdapter.EventViewHolder(view.findViewById(R.id.event_view_entry)!!, ::entryClicked)
        // The event's image is shown across the screen instead of on the entry's date card
        view.findViewById<View>(R.id.event_card_view)!!.visibility = View.GONE
        show(eventsRepository.getEvent(eventId))
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    // Click codes of the event's views, as EventListAdapter passes them: 5-7 = the answers
    private fun entryClicked(item: EventListEntry, code: Int) {
        val event = (item as? EventListEntry.EventEntry)?.event ?: return
        when (code) {
            5 -> show(eventsRepository.postEvent(event.id, EventRsvp.going))
            6 -> show(eventsRepository.postEvent(event.id, EventRsvp.interested))
            7 -> show(eventsRepository.postEvent(event.id, EventRsvp.not_going))
        }
    }

    private fun show(event: Observable<Either<BasicError, Event2>>) {
        bag.add(event
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { showEvent(it) }) })
    }

    private fun showEvent(event: Event2) {
        entry?.bind(EventListEntry.EventEntry(event))
        view?.findViewById<ImageView>(R.id.event_image)?.let { renderFullScreenEventImage(event, it, ::openImage) }
        view?.findViewById<TextView>(R.id.event_description)?.text = event.description
    }

    // As the events list opens an event's image
    private fun openImage(event: Event2) {
        val link = event.imageVersions?.versions?.get("height_1024")?.baseUrl
            ?: event.imageVersions?.getImages()?.firstOrNull()?.baseUrl
            ?: ""
        AppNavigator(requireActivity()).openImageGallery(arrayListOf(link), 0, true)
    }

    companion object {
        private const val ARG_EVENT_ID = "event_id"

        fun createArguments(eventId: String): Bundle = bundleOf(ARG_EVENT_ID to eventId)
    }
}
