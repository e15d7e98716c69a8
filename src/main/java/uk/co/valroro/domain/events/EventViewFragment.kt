package uk.co.valroro.domain.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import androidx.core.os.bundleOf
import app.events.list.EventRepository
import app.ui.fragment.BaseFragment2
import javax.inject.Inject
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.ilovemeuni.R

/**
 * One event ([createArguments]): loads it through [eventsRepository]; its links run through [linkExecutor].
 */
class EventViewFragment : BaseFragment2() {
    @Inject lateinit var deepLinkExecutor: DeepLinkExecutor
    @Inject lateinit var linkExecutor: DeepLinkExecutor
    @Inject lateinit var eventsRepository: EventRepository

    private val bag = CompositeDisposable()

    val eventId: String
        get() = arguments?.getString(ARG_EVENT_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_event_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bag.add(eventsRepository.getEvent(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { event -> showEvent(view, event) }) })
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    private fun showEvent(view: View, event: Event2) {
        view.findViewById<TextView>(R.id.event_title)?.text = event.title
    }

    companion object {
        private const val ARG_EVENT_ID = "event_id"

        fun createArguments(eventId: String): Bundle = bundleOf(ARG_EVENT_ID to eventId)
    }
}
