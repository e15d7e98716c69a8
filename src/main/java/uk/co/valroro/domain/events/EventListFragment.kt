/*
 * Shows a list of events from a view model shared with the host activity, and turns taps on parts
 * of each entry into navigation, RSVP updates, subscription prompts or deep links. The view model
 * is started in onCreate, refreshed on every resume and disposed in onDestroy. Each emission of
 * its events stream is observed against the view lifecycle and passes through updateAdapter before
 * reaching the adapter.
 */
package uk.co.valroro.domain.events

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.deeplink.DeepLinkRequestType
import app.endlesslist.EndlessList
import app.events.list.EventRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import app.ui.util.ViewModelFactory
import app.deeplink.DeepLinkNavigationImpl
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.navigation.DeepLinkHandler
import app.picker.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Shows list of events see [EventListEntry]
 */
class EventListFragment : BaseRecyclerFragment2() {
	@Inject
	lateinit var eventsRepository: EventRepository

	@Inject
	lateinit var deepLinkExecutor: DeepLinkExecutor

	lateinit var adapter: EventListAdapter

	/**
	 * Scoped to the activity, so fragments in the same activity share one instance; the factory
	 * only runs if none exists yet, and it needs an attached activity and an injected
	 * eventsRepository.
	 */
	private val parentViewModelDelegate = lazy {
		ViewModelProviders.of(
			activity!!,
			ViewModelFactory { EventsPagerActivityVM(eventsRepository) }
		).get(EventsPagerActivityVM::class.java)
	}

	private val parentViewModel by parentViewModelDelegate

	/**
	 * Compared with the parsed URI scheme in onButtonClick to route mail links to an email
	 * chooser.
	 */
	private val SCHEME_EMAIL = "mailto"

	override fun getLayoutId() = R.layout.fragment_events

	override fun getActionBarSettings(): ActionBarSettings {
		return ActionBarSettings
			.create(false)
			.apply {
				setLeftIconMode(LeftIconMode.BACK)
				title = activity!!.getString(R.string.events)
			}
	}

	/**
	 * Does nothing when nobody is attending; otherwise it needs a current account, because the id
	 * is force-unwrapped.
	 */
	fun openAttendeesList(event: Event2) {
		if (event.attendeesCount > 0) {
			AppNavigator(requireActivity()).openEventMembers(
				event.id,
				accountRepository.currentAccount()?.id?.toLong()!!,
				"Attending " + event.title
			)
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		activity
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before the next line, since the first read of parentViewModel builds the
		// factory from eventsRepository.
		DiscipleApplication.getAppComponent().inject(this)
		parentViewModel.start()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val v = super.onCreateView(inflater, container, savedInstanceState)
		this.adapter = EventListAdapter { entry, index -> eventSelected(entry, index) }
		recyclerView?.adapter = adapter

		parentViewModel.events().observe(viewLifecycleOwner, Observer { endlessList ->
			endlessList?.let { updateAdapter(endlessList) }
		})

		return v
	}

	override fun onDestroy() {
		super.onDestroy()
		parentViewModel.dispose()
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, including the first, so the list reloads each time the screen is
		// shown.
		refresh()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		parentViewModel.events().observe(viewLifecycleOwner, Observer { endlessList ->
			endlessList?.let { updateAdapter(endlessList) }
		})
	}

	override fun refresh() {
		super.refresh()
		parentViewModel.refresh()
	}

	/**
	 * An Error emission is reported to the view model and then shown as NotReady with the same
	 * items, so entries already loaded stay visible.
	 */
	private fun updateAdapter(list: EndlessList<EventListEntry>) {
		setLoading(false)
		val el = if (list is EndlessList.Error) {
			parentViewModel.handleError()
			EndlessList.NotReady(list.list)
		} else list

		// Attach the current account's label to every event entry
		for (entry in el.list) {
			if (entry is EventListEntry.EventEntry)
				entry.label = accountRepository.currentAccount()?.displayName
		}
		adapter.update(el)
	}

	/**
	 * Handles a click on one of the parts of an event entry
	 */
	private fun eventSelected(eventEntry: EventListEntry, itemId: Int) {
		when (eventEntry) {
			is EventListEntry.EventEntry -> {
				val event = eventEntry.event
				// Ids 1 to 3 pick the button at id minus one (for example, 2 opens buttons[1]); 4
				// opens the detail screen; 5 to 7 set the RSVP; 8 shows attendees; 9 shows the
				// image. Any other id is ignored.
				when (itemId) {
					1 -> onButtonClick(event.buttons.get(0))
					2 -> onButtonClick(event.buttons.get(1))
					3 -> onButtonClick(event.buttons.get(2))

					4 -> AppNavigator(requireActivity()).openEvent(event.id, findNavController())

					5 -> onRsvpClick(event, EventRsvp.going)
					6 -> onRsvpClick(event, EventRsvp.interested)
					7 -> onRsvpClick(event, EventRsvp.not_going)

					8 -> openAttendeesList(event)
					9 -> onImageClicked(event)
				}
			}
			else -> {
			}
		}
	}

	private fun onButtonClick(eventButtonData: EventButton) {
		val hasAccess = subscriptionManager.hasActiveSubscription()
		val isSubscriptionOnly = eventButtonData.premiumOnly
		val isExternal = eventButtonData.isExternal
		val url = eventButtonData.url
		val uri = Uri.parse(url)
		val scheme = uri.scheme
		val baseActivity = activity as BaseActionBarActivity
		// The subscription check comes before any link handling, so premium-only buttons never
		// open for users without an active subscription.
		if (!hasAccess && isSubscriptionOnly) {
			NoSubscriptionDialogV2.show(baseActivity, baseActivity.subscriptionSource)
			return
		}
		// The second argument is the inverse of isExternal and is passed through unchanged to
		// deepLinkExecutor.create.
		val args = deepLinkExecutor.create(url, !isExternal)
		// Only internal links whose request type is HTTP are handled here: mailto opens a send
		// chooser, and anything else opens in the browser. External links and non-HTTP types go to
		// the deep-link executor.
		if (!isExternal && args.type == DeepLinkRequestType.HTTP) {
			if (SCHEME_EMAIL == scheme) {
				baseActivity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri), "Send Email"))
			} else {
				AppNavigator(baseActivity).openUrlInBrowser(url)
			}
		} else {
			deepLinkExecutor.execute(
				DeepLinkNavigationImpl(
					DeepLinkHandler(activity, findNavController()),
					AppNavigator(requireActivity())
				),
				false,
				args
			)
		}
	}

	private fun onRsvpClick(eventId: Event2, pressedButton: EventRsvp) {
		parentViewModel.updateRsvp(eventId, pressedButton)
	}

	fun onImageClicked(event: Event2) {
		// Uses the "height_1024" version first, then the first available image, and falls back to
		// an empty string if neither exists; the gallery opens on that single link at index 0.
		val link = event.imageVersions?.versions?.get("height_1024")?.baseUrl
			?: event.imageVersions?.getImages()?.firstOrNull()?.baseUrl
			?: ""
		AppNavigator(requireActivity()).openImageGallery(arrayListOf(link), 0, true)
	}
}
