/*
 * Acts as the app's bottom-navigation shell. It injects two repositories, locks the screen to
 * portrait and builds a five-item bar through NavigationHelper, keeping the returned NavController
 * LiveData for up navigation. The user-update streams started in onCreate drive the messages
 * bubble and refresh conversations, and onDestroy ends them. onResume refreshes the notifications
 * badge and replays a push-notification deep link carried by the launching intent. Back presses,
 * activity results and permission results go to the child fragments of the nav host fragment, and
 * a keyboard detector ties the bar's visibility to the keyboard state.
 */
package uk.co.valroro.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import activities.repository.ActivitiesRepository
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.config.NavigationHelper
import app.events2.EventBus
import app.events2.OnWindowFocusChanged as WindowFocusChanged
import app.deeplink.DeepLinkNavigationImpl
import uk.co.valroro.common.util.dpToPx
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.domain.messages.ChatFragment2
import app.ui.fragment.BaseFragment2
import app.ui.fragment.Refreshable
import uk.co.valroro.ilovemeuni.R
import app.keyboard.KeyboardOpenCloseDetector
import app.navigation.AppNavigator
import app.navigation.DeepLinkHandler
import app.theme2.ViewStyleAttributes
import uk.co.valroro.extensions.setVisible

/**
 * The orientation lint check is suppressed because onCreate fixes requestedOrientation to portrait
 * in code.
 */
@SuppressLint("SourceLockedOrientationActivity")
class MainActivity : BaseActionBarActivity() {

    //region State

    /**
     * Set by the first back press on the start screen of a section; a second press within two seconds exits.
     */
    private var doubleBackToExitPressedOnce = false

    /**
     * This holds the last count given to setMessagesBadge, and onItemSelected reads it to choose
     * the bubble's visibility.
     */
    private var currentMessagesBubbleCount: Int = 0
    /**
     * It stays null until setupBottomNavigationBar runs; while it is null or has no value,
     * onSupportNavigateUp returns false.
     */
    private var currentNavController: LiveData<NavController>? = null
    /**
     * It is created in onCreate only after setContentView, because it needs root_view; reading
     * this public lateinit before then throws UninitializedPropertyAccessException.
     */
    lateinit var keyboardOpenCloseDetector: KeyboardOpenCloseDetector

    /**
     * This field and activitiesRepository are filled by the inject call in onCreate, so no code
     * may touch them before that call.
     */
    @Inject
    lateinit var conversationsRepository: ConversationsRepository

    @Inject
    lateinit var activitiesRepository: ActivitiesRepository

    //endregion

    /* ---------------------------------------------------------------------------------------------------------------------
     * region Android Component Lifecycle:
     * ---------------------------------------------------------------------------------------------------------------------
     */

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Injection must come before registerForUserUpdates and onResume, which both use the
        // injected repositories.
        DiscipleApplication.getAppComponent().inject(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The layout has to be set before any findViewById below, which all force non-null with
        // !!.
        setContentView(R.layout.activity_main_bottom_nav)

        // Only set up Navigation if this is the first call to onCreate
        // Otherwise it is set up in onRestoreInstanceState
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        // The subscription started here is the one that onDestroy ends with
        // unsubscribeFromUpdates.
        registerForUserUpdates()

        val rootView: View = findViewById(R.id.root_view)!!
        keyboardOpenCloseDetector = KeyboardOpenCloseDetector(rootView)

        keyboardOpenCloseDetector.listenForKeyboard {

            val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_nav_view)!!

            // We only want to change the bottom bar's visibility if it **should** be visible.
            if (isBottomBarVisible()) {
                // The bar's visibility follows the detector's open flag on each keyboard event,
                // but only while the top fragment reports the bar as visible.
                bottomNavigationView.setVisible(it.open)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mUserUpdatesRepo.unsubscribeFromUpdates()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a restore the bar is built here rather than in onCreate, once super has restored
        // the saved state.
        setupBottomNavigationBar()
    }

    override fun onResume() {
        super.onResume()
        // The notifications count is fetched again on every resume, so the badge catches up after
        // time spent elsewhere.
        updateNotificationsBadge()
        // The extra is a JSON string; a malformed one makes JsonParser.parseString throw
        // JsonSyntaxException, and arrays or primitives are ignored by the when.
        intent.getStringExtra(GcmReceiverNew.getPnKey())?.let {
            when (val deepLink = JsonParser.parseString(it)) {
                is JsonObject -> {
                    // When create returns null, nothing happens and the extra is kept, so the same
                    // payload is parsed again on the next resume.
                    val deepLinkArguments = mPushNotificationsParser.create(deepLink)
                    if (deepLinkArguments != null) {
                        mPushNotificationsParser.execute(
                            DeepLinkNavigationImpl(
                                DeepLinkHandler(this, Navigation.findNavController(this, R.id.nav_host_fragment)),
                                AppNavigator(this)
                            ),
                            false,
                            deepLinkArguments
                        )
                        // Removing the extra after navigating stops a later onResume with the same
                        // intent from opening the deep link a second time.
                        intent.removeExtra(GcmReceiverNew.getPnKey())
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Posting defers the focus event to a later pass of the main looper; WindowFocusRunnable
        // then sends it on EventBus.
        Handler().post(WindowFocusRunnable(hasFocus))
    }

    override fun showNotificationBannerFR(pn: DeepLinkArguments?) {
        super.showNotificationBannerFR(pn)

        // Refresh the conversations list.
        conversationsRepository.getConversations()
    }

    override fun onBackPressed() {

        // The nav host fragment's child back stack tells whether a section's start screen is
        // showing (count 0).
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        // On the start screen of a section a second back press exits; otherwise the top fragment may handle it first.
        if (fragment?.childFragmentManager?.backStackEntryCount == 0) {
            if (doubleBackToExitPressedOnce) {
                // Finish the Activity and don't show the hint again.
                finish()
            } else {
                // Example: a press at t=0 sets the flag and shows the toast; a press before t=2000
                // ms finishes the activity, and after that the delayed runnable clears the flag.
                doubleBackToExitPressedOnce = true

                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show()

                // reset the state (after 2 seconds)
                Handler().postDelayed(Runnable { doubleBackToExitPressedOnce = false }, 2000)
            }
        } else {
            // The last fragment in the child manager's list is taken as the top screen, the same
            // rule that isBottomBarVisible and the new-message observer use.
            val fragmentBackStack =
                fragment?.childFragmentManager?.fragments?.let { it.get(it.size - 1) }
            // A top Refreshable whose canRefresh() returns true consumes the press, so
            // super.onBackPressed is not called.
            if (fragmentBackStack !is Refreshable || !fragmentBackStack.canRefresh()) {
                super.onBackPressed()
            }
        }
    }

    //endregion

    /* ---------------------------------------------------------------------------------------------------------------------
     * region Setup:
     * ---------------------------------------------------------------------------------------------------------------------
     */

    private class WindowFocusRunnable(private val hasFocus: Boolean) : Runnable {
        override fun run() {
            // The flag captured when the runnable was created is the one sent, even if focus
            // changed again before it ran.
            EventBus.post(WindowFocusChanged(hasFocus))
        }
    }

    /**
     * Returns the back stack entry count of the nav host fragment's child fragment manager, or 0 without a nav host.
     */
    fun getBackstackEntryCount(): Int {

        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        // This returns 0 when no fragment has the id nav_host_fragment.
        return fragment?.let { f ->
            f.childFragmentManager.backStackEntryCount
        } ?: 0
    }

    fun isBottomBarVisible(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val currentTopFragment =
            fragment?.childFragmentManager?.fragments?.let { it.get(it.size - 1) }
        // The bar counts as visible only if the top child is a BaseFragment2 returning
        // View.VISIBLE; any other fragment type gives false.
        return (currentTopFragment is BaseFragment2
                && currentTopFragment.getBottomNavBarVisibility() == View.VISIBLE)
    }

    //endregion

    /* ---------------------------------------------------------------------------------------------
     * region Observers:
     * ---------------------------------------------------------------------------------------------
     */

    private fun registerForUserUpdates() {
        // The repository subscription starts before the two streams are observed; both results are
        // added to disposables().
        mUserUpdatesRepo.subscribeToUpdates()

        disposables().add(
            mUserUpdatesRepo.userNotificationsStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // Each notification update replaces the messages bubble count on the main
                    // thread.
                    setMessagesBadge(it.messagingBubbleCount)
                }
        )

        disposables().add(
            mUserUpdatesRepo.newMessageStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

                    val currentTopFragment =
                        fragment?.childFragmentManager?.fragments?.let { it.get(it.size - 1) }

                    // The chat is reloaded only when the top screen is a ChatFragment2 that
                    // reports this message's conversation as its current one.
                    val currentConversationShowing =
                        (currentTopFragment is ChatFragment2
                                && currentTopFragment.isCurrentConversationMessage(it.conversationId))

                    // The conversation list is fetched on every new message, whether or not a chat
                    // is open.
                    conversationsRepository.getConversations()

                    if (currentConversationShowing) {
                        conversationsRepository.getMessages(it.conversationId)
                    }
                }
        )
    }

    //endregion

    /* ---------------------------------------------------------------------------------------------------------------------
     * region General Helper Functions:
     * ---------------------------------------------------------------------------------------------------------------------
     */

    /** A fragment (e.g. an open chat) went to the background: the conversations and their unread counts are fetched again. */
    fun onFragmentPaused() {
        conversationsRepository.getConversations()
    }

    /** What the shown screen asked for (a picker, a permission) answers here: it goes on to that screen. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child fragment receives each result, whatever its requestCode, so each fragment
        // must pick out its own codes.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are fanned out the same way as activity results, to all children of
        // the primary navigation fragment.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes to the NavController of the section that is currently selected.
        return currentNavController?.value?.navigateUp() ?: false
    }

    //endregion

    /* ---------------------------------------------------------------------------------------------------------------------
     * region Bottom Navigation Stuff:
     * ---------------------------------------------------------------------------------------------------------------------
     */

    private fun setupBottomNavigationBar() {

        // Get the BottomNavigationView from the layout
        val bottomNavigationMenuView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!

        // The icon size is 24dp converted to pixels for the current screen density.
        bottomNavigationMenuView.itemIconSize = dpToPx(applicationContext, 24).toInt()

        // Top level destinations of the bottom navigation
        val topLevelNavigationItems =
            listOf(
                R.id.navigation_home,
                R.id.navigation_messages,
                R.id.navigation_profile,
                R.id.navigation_notifications,
                R.id.navigation_menu

            )

        val menu = bottomNavigationMenuView.menu

        // The bar background takes the themed colour stored under the key top_bar_background.
        val backgroundColor = ViewStyleAttributes.themeOf(this).getColor("top_bar_background")

        // Clearing the tint list lets the themed drawables below show their own colours instead of
        // the bar's tint.
        bottomNavigationMenuView.itemIconTintList = null

        // Set the color of the BottomNavigationView background.
        bottomNavigationMenuView.setBackgroundColor(backgroundColor)

        // Icons are set by menu position, so positions 0 to 4 must match the order of
        // topLevelNavigationItems above.
        menu.getItem(0).icon = ViewStyleAttributes.themeOf(this).getDrawable("home_button")
        menu.getItem(1).icon = ViewStyleAttributes.themeOf(this).getDrawable("messages_button")
        menu.getItem(2).icon = ViewStyleAttributes.themeOf(this).getDrawable("profile_button")
        menu.getItem(3).icon = ViewStyleAttributes.themeOf(this).getDrawable("notifications_button")
        menu.getItem(4).icon = ViewStyleAttributes.themeOf(this).getDrawable("menu_button")

        // The Messages item at position 1 stays hidden when mRepo reports messaging as disabled.
        menu.getItem(1).isVisible = (mRepo.isMessagingEnabled())

        // The returned LiveData is kept for onSupportNavigateUp; onItemSelected is passed as the
        // selection callback.
        currentNavController = NavigationHelper.setupWithNavController(
            bottomNavigationMenuView,
            topLevelNavigationItems,
            supportFragmentManager,
            R.id.nav_host_fragment,
            intent,
            mRepo.appSections().home(),
            mRepo.appSections().getWellFormedSections(),
            ::onItemSelected
        )

        onNavigationSetUp()
    }

    /**
     * Called when a BottomNavigationView item is selected.
     *
     * Returns true to consume the selection of the Messages tab when it can't be opened;
     * otherwise updates the messages bubble and returns false.
     */
    fun onItemSelected(it: MenuItem): Boolean {

        // Consume the selection of the Messages tab when it can't be opened.
        if (it.itemId == R.id.messages && !this.canOpenMessages()) {
            // Returning true consumes the tap, so the selection does not go on to the Messages
            // item.
            return true
        }

        val bottomNavigationView = window.decorView.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!

        // The menu view is taken as child 0 of the BottomNavigationView, and the badge is searched
        // for inside it.
        val bottomMenuView: BottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

        // This is null until setMessagesBadge has added a badge layout, and then nothing changes.
        val bubble = bottomMenuView.findViewById<View>(R.id.badge)

        // Affect visibility of notification bubble (if found)
        bubble?.let { badge ->
            if (it.itemId == R.id.messages
                || currentMessagesBubbleCount == 0
            ) {
                // The bubble is shown when the messages item is tapped or the stored count is 0;
                // tapping any other item with a nonzero count hides it.
                badge.setVisible(true)
            } else {
                badge.setVisible(false)
            }
        }

        return false
    }



    private fun setMessagesBadge(count: Int) {

        currentMessagesBubbleCount = count

        val menuView =
            window.decorView.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!
        val bottomMenuView: BottomNavigationMenuView = menuView.getChildAt(0) as BottomNavigationMenuView
        // Child 1 of the menu view is the messages item, matching menu position 1 set up in
        // setupBottomNavigationBar.
        val bottomItemView: BottomNavigationItemView = bottomMenuView.getChildAt(1) as BottomNavigationItemView

        val badge = LayoutInflater
            .from(this)
            .inflate(R.layout.messages_badge, bottomMenuView, false)
        val bubble = badge.findViewById<View>(R.id.badge)
        val labelCount = badge.findViewById<TextView>(R.id.tv_messages_count)!!

        // Example: 150 shows "99+", 7 shows "7", and 0 shows "0", though the bubble is then hidden
        // by the check below.
        labelCount.text = if (count > 99) "99+" else count.toString()

        // Affect visibility of notification bubble (if found)
        bubble?.let {
            // The bubble is hidden for counts of 0 or less and while the messages item is
            // selected, so an open messages screen shows no unread count.
            if (count <= 0 || menuView.selectedItemId == R.id.messages) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }

        // Avoid duplicated badges in the View
        if (bottomItemView.childCount >= 3) {
            // The item view holds two views of its own, so a third child is a badge from an
            // earlier call; it is removed so each call leaves exactly one badge.
            bottomItemView.removeViewAt(2)
        }
        bottomItemView.addView(badge)
    }

    /** Fetches the count of the activities not seen yet for the notifications tab's badge. */
    fun updateNotificationsBadge() {
        // The first branch of either is ignored and no badge change happens; the second passes the
        // count to setNotificationsBadge on the main thread.
        disposables().add(
            activitiesRepository.getActivitiesTotalCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it.either({ }, ::setNotificationsBadge) }
        )
    }

    /** The activities not seen yet, on the notifications tab. */
    private fun setNotificationsBadge(count: Int) {
        // getOrCreateBadge reuses the Material badge on the notifications item, so repeated calls
        // update a single badge.
        val badge = findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.getOrCreateBadge(R.id.navigation_notifications)
        badge.number = count
        // With a count of 0 the badge is hidden rather than showing zero.
        badge.isVisible = count > 0
    }

    override fun onStartupUpdated(startupResponse: StartupResponse) {
        super.onStartupUpdated(startupResponse)
        // A startup refresh resets the messages bubble to the messagingBubbleCount from the
        // startup response.
        setMessagesBadge(startupResponse.notificationCountData.messagingBubbleCount)
    }

}
