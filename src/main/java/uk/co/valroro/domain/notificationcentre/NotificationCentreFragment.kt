/*
 * Shows the user's notification activities in a recycler list and, above it, a prompt asking them
 * to turn on notifications. onCreate injects dependencies, records whether notifications are
 * enabled and asks the view model to load. onCreateView attaches the adapter and observes the view
 * model, switching between the list and an empty message. onPause and onResume compare the
 * notification setting before and after the user leaves, to report analytics events under a
 * session id. Adapter callbacks mark items seen and follow their deep links, or dismiss the prompt
 * or open the settings.
 */
package uk.co.valroro.domain.notificationcentre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import app.analytics.AnalyticsReporter
import app.resources.ViewIds
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import app.endlesslist.EndlessList
import activities.repository.ActivitiesRepository
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import app.ui.util.ViewModelFactory
import app.injection.notification.NotificationCentreViewModel
import app.injection.notification.NotificationListAdapter
import app.deeplink.DeepLinkNavigationImpl
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.navigation.AppNavigator
import app.navigation.DeepLinkHandler
import uk.co.valroro.theme.widget.layout.DFrameLayout
import uk.co.valroro.theme.widget.text.DTextView
import app.theme2.ViewStyleAttributes.Companion.themeOf
import app.picker.ActionBarSettings
import java.util.UUID

class NotificationCentreFragment : BaseRecyclerFragment2() {

    @Inject
    lateinit var activitiesRepository: ActivitiesRepository
    @Inject
    lateinit var deepLinkExecutor: DeepLinkExecutor
    @Inject
    lateinit var postTracker: AnalyticsReporter

    /**
     * Lazy, so the factory first reads the lateinit activitiesRepository only after injection in
     * onCreate; touching it earlier would throw.
     */
    private val viewModel by lazy {
        val factory = ViewModelFactory { NotificationCentreViewModel(activitiesRepository) }
        ViewModelProviders.of(this, factory).get(NotificationCentreViewModel::class.java)
    }
    /**
     * The notification setting captured in onCreate and onPause, compared in onResume to detect a
     * change made while the screen was away.
     */
    private var lastNotificationsEnabled: Boolean = false
    /**
     * Tags every analytics event, so that the prompt events of one view lifetime share an id; it
     * is replaced with a fresh id in onCreateView.
     */
    private var eventsSessionId: String = UUID.randomUUID().toString()

    private var adapter = NotificationListAdapter(this::onActivityClicked, this::notNowClicked, this::openNotificationSettingsClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before refresh(), because refresh reaches the lazy viewModel, which needs the
        // injected repository.
        DiscipleApplication.appComponent.inject(this)
        lastNotificationsEnabled = areSettingsEnabled()
        refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DiscipleApplication.appComponent.inject(this)
        eventsSessionId = UUID.randomUUID().toString()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        recyclerView?.adapter = adapter
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // recreating the view does not stack duplicate observers. A null or empty list shows the
        // empty message instead of the list.
        viewModel.notifications.observe(viewLifecycleOwner, Observer { notifications ->
            if (notifications != null && notifications.list.isNotEmpty()) {
                showContent(notifications)
            } else {
                showErrorOrEmtpy(getString(R.string.no_notifications))
            }
        })
        // Any emission, whatever its value, shows the host activity's no-internet state.
        viewModel.noInternet.observe(viewLifecycleOwner, Observer { (activity as BaseActionBarActivity).showNoInternet() })
        // Once the activities are marked seen, the tab's badge follows the unread count
        viewModel.markedAsSeen.observe(viewLifecycleOwner, Observer { (activity as? MainActivity)?.updateNotificationsBadge() })
        return view
    }

    override fun onPause() {
        super.onPause()
        lastNotificationsEnabled = areSettingsEnabled()
    }

    override fun onResume() {
        super.onResume()
        val areSettingsEnabled = areSettingsEnabled()
        // The header check is evaluated regardless of the settings state
        val canDisplayHeader = activitiesRepository.canDisplayHeader()
        // For example, with notifications off and the header allowed, the prompt is shown and a
        // shown event is tracked on every resume.
        val shouldShowPrompt = !areSettingsEnabled && canDisplayHeader
        adapter.setPromptVisible(shouldShowPrompt)
        if (shouldShowPrompt)
            postTracker.trackNotificationPromptShown(eventsSessionId)
        // Reports only a change since onPause: off then on tracks enabled, on then off tracks not
        // enabled, and no change tracks nothing. On the first resume the value from onCreate
        // usually matches, so nothing is sent.
        if (areSettingsEnabled && !lastNotificationsEnabled)
            postTracker.trackNotificationPromptEnabled(eventsSessionId)
        else if (!areSettingsEnabled && lastNotificationsEnabled)
            postTracker.trackNotificationPromptNotEnabled(eventsSessionId)

        // Reloads on every resume, so items that arrived while the screen was away appear.
        viewModel.refresh()
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.createNoIconTitled(getString(R.string.notifications))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_centre
    }

    override fun isHideToolbarOnScrollEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wallBg = view.findViewById<DFrameLayout>(ViewIds.notification_centre_root)
        wallBg?.background = themeOf(this).getDrawable("wall_background")
        // Marks everything seen once the view exists; the markedAsSeen observer then updates the
        // badge.
        viewModel.markSeenAll()
    }

    override fun refresh() {
        super.refresh()
        viewModel.refresh()
    }

    /**
     * Returns false when the fragment is detached or its host is not a BaseActionBarActivity, so
     * the prompt logic treats notifications as off.
     */
    private fun areSettingsEnabled(): Boolean {
        val activity = activity
        return if (activity is BaseActionBarActivity) {
            activity.areNotificationsEnabled()
        } else {
            false
        }
    }

    fun notNowClicked() {
        postTracker.trackNotificationPromptSnoozed(eventsSessionId)
        // Records the dismissal before the adapter leaves the prompt, showing only the list.
        activitiesRepository.setNotificationsHeaderDismissed()
        adapter.showList()
    }

    fun openNotificationSettingsClicked() {
        postTracker.trackNotificationPromptAgreed(eventsSessionId)
        // Leaves for the system settings; the change is picked up by the onPause and onResume
        // comparison when the user returns.
        AppNavigator(requireActivity()).openNotificationAppSettings()
    }

    private fun onActivityClicked(notificationActivity: NotificationActivity, action: Int) {
        // Only action 0 is handled; other action codes are ignored.
        when (action) {
            0 -> {
                DebugLog.logValue("onActivityClicked: $notificationActivity, action: $action")
                // The item is marked seen even when it has no link to follow.
                viewModel.markSeen(notificationActivity.id)
                notificationActivity.action?.let { link ->
                    val arguments: DeepLinkArguments = deepLinkExecutor.create(link, false)
                    deepLinkExecutor.execute(
                            DeepLinkNavigationImpl(
                                    DeepLinkHandler(activity, findNavController()),
                                    AppNavigator(activity!!)
                            ),
                            false,
                            arguments
                    )
                }
            }
        }
    }

    private fun showContent(activities: EndlessList<NotificationActivity>) {
        recyclerView?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(ViewIds.info_container)?.visibility = View.INVISIBLE
        view?.findViewById<DTextView>(ViewIds.info_text)?.text = ""
        setLoading(false)
        // An Error result still shows its items: it is rewrapped as NotReady with the same list,
        // and no-internet is published separately.
        val activitiesList = if (activities is EndlessList.Error) {
            viewModel.publishNoInternet()
            EndlessList.NotReady(activities.list)
        } else activities
        adapter.update(activitiesList)
    }

    private fun showErrorOrEmtpy(text: String?) {
        // The list is hidden but stays laid out, and the info container shows the message text.
        recyclerView?.visibility = View.INVISIBLE
        view?.findViewById<RelativeLayout>(ViewIds.info_container)?.visibility = View.VISIBLE
        view?.findViewById<DTextView>(ViewIds.info_text)?.text = text
        setLoading(false)
    }
}
