package app.navigation

import android.net.Uri
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.config.NavigationHelper
import app.log.DebugLog
import app.notification.SnackbarPresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.IDeepLinkHandler
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.config.dto.SectionDto
import uk.co.valroro.domain.friendsandfollowers.FriendsListType
import uk.co.valroro.ui.common.LeftIconMode

/**
 * Both constructor values may be null; when both are null, route-based calls do nothing and
 * context-based calls are skipped.
 */
class DeepLinkHandler(
        val context: FragmentActivity?  = null,
        private val navController: NavController?  = null
) : IDeepLinkHandler {



    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    /**
     * Fills the two lateinit repositories; reading either before this has run throws
     * UninitializedPropertyAccessException.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }


    private var baseDeeplinkUrl: String = "deeplink://"



    override fun openArchive(archiveFolderId: Long, archiveSectionTag: String, appWasDead: Boolean) {
        val uri = Uri.parse(baseDeeplinkUrl + "archive/" + archiveSectionTag + "/" + archiveFolderId + "/" + LeftIconMode.BACK)
        navigateTo(uri, appWasDead)
    }

    override fun openArticle(articleId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("$baseDeeplinkUrl" + "articles" + "/" + articleId + "/true")
        navigateTo(uri, appWasDead)
    }

    override fun openEvent(eventId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("$baseDeeplinkUrl" + "event" + "/" + eventId)
        navigateTo(uri, appWasDead)
    }

    override fun openEvents(appWasDead: Boolean) {
        val uri = Uri.parse("$baseDeeplinkUrl" + "events")
        navigateTo(uri, appWasDead)
    }

    override fun openFM(currentTab: Int, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}fm/$currentTab")
        navigateTo(uri, appWasDead)
    }

    override fun openFMConversation(conversationId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}messages/$conversationId")
        navigateTo(uri, appWasDead)
    }

    /**
     * Takes no appWasDead, so navigateTo falls back to its default of false and always navigates
     * directly.
     */
    override fun openFriendsAndFollowersFollowers() {
        val uri = Uri.parse("${baseDeeplinkUrl}friendsAndFollowers/${FriendsListType.FOLLOWERS}")
        navigateTo(uri)
    }

    override fun openGroup(groupId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}group/$groupId")
        navigateTo(uri, appWasDead)
    }

    /**
     * Subgroup walls share the plain group route.
     */
    override fun openSubgroupWall(groupId: String, appWasDead: Boolean) = openGroup(groupId, appWasDead)

    // The fan wall opens with the group it links to
    override fun openFanWall(group: Group, appWasDead: Boolean) {
        // Without an activity nothing opens, and appWasDead is not used.
        if (context != null)
            AppNavigator(context).openGroupWithMode(group)
    }

    override fun openGroupWall(groupId: String, appWasDead: Boolean) = openGroup(groupId, appWasDead)

    override fun openGroupDashboard(appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}groupdashboard")
        navigateTo(uri, appWasDead)
    }

    override fun openGroupImmersive(groupId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}groupImmersive/$groupId")
        navigateTo(uri, appWasDead)
    }

    override fun openLanding(appWasDead: Boolean) {
       // Selects an item on the bottom navigation bar instead of building a route; does nothing if
       // there is no activity or the view is not found.
       context?.findViewById<BottomNavigationView>(uk.co.valroro.ilovemeuni.R.id.bottom_nav_view)?.selectedItemId = androidx.appcompat.R.id.home
    }


    override fun openLive(appWasDead: Boolean, streamId: String?) {
        // A null or empty stream id opens the general live route; any other id is appended as its
        // own segment.
        if (streamId==null || streamId.isEmpty()) {
            val uri = Uri.parse("${baseDeeplinkUrl}live")
            navigateTo(uri, appWasDead)
        } else {
            val uri = Uri.parse("${baseDeeplinkUrl}live/$streamId")
            navigateTo(uri, appWasDead)
        }
    }

    override fun openMembersSearch(query: String, appWasDead: Boolean) {
        // The query is appended unencoded; an empty query opens the bare members route.
        if (query.isEmpty()){
            val uri = Uri.parse("${baseDeeplinkUrl}members")
            navigateTo(uri, appWasDead)
        } else {
            val uri = Uri.parse("${baseDeeplinkUrl}members/$query")
            navigateTo(uri, appWasDead)
        }
    }

    override fun openMusicTrack(albumId: Long, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}music/$albumId")
        navigateTo(uri, appWasDead)
    }

    override fun openOneFeed(appWasDead: Boolean) {
        // If the home section is already the one feed, showing the landing tab is enough;
        // otherwise the feed opens through the group route with the literal id onefeed.
        val home = appRepository.appSections().home()
        if (home?.type== SectionDto.SectionType.onefeed) {
            openLanding(appWasDead)
        } else {
            val uri = Uri.parse("${baseDeeplinkUrl}group/onefeed")
            navigateTo(uri, appWasDead)
        }
    }

    override fun openPost(postId: String, appWasDead: Boolean) {
        val uri = Uri.parse("${baseDeeplinkUrl}post/$postId")
        navigateTo(uri, appWasDead)
    }

    fun openPayWallActivity(appWasDead: Boolean) {
        if (context!=null) {
            AppNavigator(context).openPayWallOrPrePay(appWasDead)
        }
    }

    override fun openPremium(appWasDead: Boolean) {
        // Users whose subscription setup is done get the landing tab and a snackbar; everyone else
        // gets the paywall, which is always passed false, whatever appWasDead is.
        if (subscriptionRepository.isSetupDone()){
            openLanding(appWasDead)
            SnackbarPresenter(context).show("You're already a premium user")
        } else {
            openPayWallActivity(false)
        }
    }

    override fun openSearch(query: String, appWasDead: Boolean) {
        // Logs the raw query before the same empty-or-appended choice that openMembersSearch
        // makes.
        DebugLog.log("XXX", "open search ``" + query + "``")
        if (query.isEmpty()){
            val uri = Uri.parse("${baseDeeplinkUrl}search")
            navigateTo(uri, appWasDead)
        } else {
            val uri = Uri.parse("${baseDeeplinkUrl}search/" + query)
            navigateTo(uri, appWasDead)
        }
    }

    override fun openWebView(path: String?, shareable: Boolean) {
        if (context!=null)
            // A null path is passed on as an empty string.
            AppNavigator(context).openWebView(path?:"", false, false, shareable, true, true, "")
    }

    // Switches to the notifications tab, then navigates after a short delay
    private fun openNotificationsSection(uri: Uri) {
        context?.findViewById<BottomNavigationView>(uk.co.valroro.ilovemeuni.R.id.bottom_nav_view)?.selectedItemId = uk.co.valroro.ilovemeuni.R.id.notifications
        // The no-argument Handler binds to the current thread's Looper, and the 10 ms post lets
        // navigation run after the tab change has been handled. The controller is looked up when
        // the post runs, and the lambda returns quietly if none is found.
        Handler().postDelayed(
                {
                    (navController
                            ?:context?.let { context1 ->
                                context1.supportFragmentManager?.findFragmentById(uk.co.valroro.ilovemeuni.R.id.nav_host_fragment)?.let { fragment ->
                                    fragment.findNavController()
                                } }

                            ?: return@postDelayed)
                            .let { NavigationHelper.navigate(it, uri) }
                }, 10
        )
    }



    /**
     * appWasDead defaults to false for callers without that flag.
     */
    private fun navigateTo(uri: Uri, appWasDead : Boolean = false) {
        if (appWasDead) {
            openNotificationsSection(uri)
        } else {
            (navController
                    ?:context?.let { context1 ->
                        context1.supportFragmentManager?.findFragmentById(uk.co.valroro.ilovemeuni.R.id.nav_host_fragment)?.let { fragment ->
                            fragment.findNavController()
                        }
                    } ?: return)
                    .let { NavigationHelper.navigate(it, uri) }
        }
    }
}
