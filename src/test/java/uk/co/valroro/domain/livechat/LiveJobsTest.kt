package uk.co.valroro.domain.livechat

import android.content.DialogInterface
import android.view.View
import com.bambuser.broadcaster.BroadcastStatus
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import androidx.lifecycle.ViewModelProvider
import app.inject.livechat.ExoPlayerViewModel
import app.navigation.AppNavigator
import app.ui.fragment.LiveStreamPostDialog
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.disciple.core.repository.livestream.PlayerState
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.domain.wall.PostOnWallFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Watching a live stream (and its premium gate), its chat, and going live. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** The artist's app, on its own device, tells the control channel that stream 501 streams. */
    private fun artistStreams(host: AppHost) {
        community.realtime.publish("control_v2", JsonParser.parseString("""{"action": "Streaming", "stream_id": "501"}"""))
        host.settle()
    }

    /** A signed-in user opens the menu's live section while stream 501 is on. */
    private fun watch(): Triple<AppHost, MainActivity, ViewLiveStreamFragment2> {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Live")
        val live = shownFragment(main) as ViewLiveStreamFragment2
        artistStreams(host)
        return Triple(host, main, live)
    }

    private fun player(live: ViewLiveStreamFragment2) = live.childFragmentManager.findFragmentById(R.id.liveStreamPlayer) as ExoPlayerFragment2

    private fun chat(live: ViewLiveStreamFragment2) = live.childFragmentManager.findFragmentById(R.id.liveStreamChat) as ViewLiveStreamChatFragment

    @Test
    fun liveSectionPlaysTheStreamThatIsOnUntilItEnds() {
        val (host, _, live) = watch()
        val states = ViewModelProvider(player(live)).get(ExoPlayerViewModel::class.java).playerState

        assertEquals(community.backend.url() + "/media/live-501.m3u8", player(live).mMediaPlayerInfo.text.toString())
        assertTrue(player(live).player!!.playerControl.isPlaying)
        assertEquals(PlayerState.ShowStream, states.value)
        // A free stream: a tap on the player opens no purchase page
        tap(host, player(live).liveStreamWrapper)
        assertTrue(host.current is MainActivity)
        // The artist's app finishes the stream
        community.realtime.publish("control_v2", JsonParser.parseString("""{"action": "FinishedStream", "stream_id": "501"}"""))
        host.settle()
        assertEquals(PlayerState.ShowStreamFinish, states.value)
    }

    @Test
    fun streamShowsThePurchasePageToAnUnpaidAccount() {
        community.configure("""{"subscriptions_enabled": true, "livestream_premium_required": true}""")
        val (host, _, live) = watch()
        assertTrue(Community.showsText(host, host.app.getString(R.string.live_stream_premium_label)))

        tap(host, player(live).liveStreamWrapper)
        assertTrue(host.current is PayWallActivityV2)
    }

    @Test @Config(qualifiers = "h1600dp") // a tall screen: the chat's rows below the player are laid out
    fun chatShowsItsHistoryAndSentAndArrivingMessages() {
        // A free community (every account reads as paid); Bob wrote in the stream's chat before Ann came
        community.bundle("""{"free_application": true}""")
        val bob = community.other("bob@example.com", "Bob")
        bob.call("POST", "/api/v2/livestreams/501/messages", """{"uuid": "b-0", "content": "Doors open"}""")
        val (host, _, live) = watch()
        val chat = chat(live)

        tap(host, chat.mCommentLayout)
        val dialog = chat.childFragmentManager.findFragmentByTag(LiveStreamPostDialog.TAG) as LiveStreamPostDialog
        tap(host, dialog.postButton)
        dialog.postInput.setText("Hello from Ann")
        tap(host, dialog.postButton)
        bob.call("POST", "/api/v2/livestreams/501/messages", """{"uuid": "b-1", "content": "Hi all"}""")
        host.settle(quietMs = 2500)
        assertTrue(host.texts().containsAll(listOf("Doors open", "Hello from Ann", "Hi all")))
        assertEquals(listOf("Doors open", "Hello from Ann", "Hi all"), community.backend.media.chat(501))
        assertTrue(community.backend.media.pings() > 0)
    }

    @Test
    fun artistGoesLiveFromStandByAndStops() {
        val (host, main) = community.signIn()
        // The posting screen (the main screen's floating button opens it once it has one)
        AppNavigator(main).openPostOnWall(null)
        host.settle()
        val posting = shownFragment(main) as PostOnWallFragment
        tap(host, posting.goLiveButton)
        val broadcast = host.current as ArtistBroadcastActivity2
        // Android asks for the camera and the microphone; the user allows them
        Community.allowPermissions(host, broadcast)
        val stream = community.backend.media.created().single()
        // On a device an exception a thread leaves uncaught ends the app
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }

        tap(host, broadcast.cameraStandbyButton)
        confirm(host)
        host.settle()
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(listOf<Throwable>(), crashes)
        tap(host, broadcast.cameraLiveButton)
        confirm(host)
        broadcast.broadcaster!!.reportViewers(3)
        host.settle(quietMs = 6000)
        tap(host, broadcast.cameraStopButton)
        confirm(host)
        // The stop reaches the viewers on the realtime control channel, and the backend, which follows it, ends the stream
        host.settleUntil { community.backend.media.states(stream).size == 3 }
        assertEquals(listOf("standby", "live", "finished"), community.backend.media.states(stream))
        assertTrue(community.realtime.published("control_v2").map { it.asJsonObject }
                .any { it["action"].asString == "FinishedStream" && it["stream_id"].asString == stream.toString() })
        assertEquals(3L, community.backend.media.viewers(stream).last())
        // Stopped: the broadcaster is idle again and the screen offers stand-by once more
        assertEquals(BroadcastStatus.IDLE, broadcast.broadcaster!!.status)
        assertEquals(View.VISIBLE, broadcast.cameraStandbyButton.visibility)
    }

    private fun confirm(host: AppHost) {
        host.settle()
        tap(host, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
    }
}
