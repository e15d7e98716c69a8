package uk.co.valroro.domain.music

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment
import uk.co.valroro.fragment.MusicServiceChooserFragment
import uk.co.valroro.fragment.MusicServiceInfoFragment
import uk.co.valroro.domain.music.player.MusicPlayerActivity
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.domain.music.trackview.MusicTrackFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The music section's albums, an album's tracks, the player, its background service, and a release in a music service. */
@RunWith(RobolectricTestRunner::class)
class MusicJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Android's part for the player: the service the app starts and binds, and the audio it decodes. */
    private fun playerService(host: AppHost): MediaPlayerService3 {
        val service = Robolectric.buildService(MediaPlayerService3::class.java).create().get()
        shadowOf(host.app).setComponentNameAndServiceForBindService(
                ComponentName(host.app, MediaPlayerService3::class.java), service.onBind(Intent()))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        return service
    }

    /** A signed-in user opens the menu's music section and the album "First Light". */
    private fun openAlbum(): AppHost {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Music")
        assertTrue(shownFragment(main) is MusicAlbumsFragment)
        tap(host, "First Light")
        assertTrue(shownFragment(main) is MusicTrackFragment)
        return host
    }

    @Test
    fun musicSectionListsTheAlbumsAndAnAlbumItsTracks() {
        val host = openAlbum()

        assertTrue(host.texts().containsAll(listOf("First Light", "2020 Disciple Records", "Opening", "Second Wind")))
    }

    @Test
    fun tappingATrackPlaysItAndThePlayerControlsIt() {
        val host = openAlbum()
        val service = playerService(host)

        tap(host, "Opening")
        val player = host.current as MusicPlayerActivity
        assertTrue(host.texts().contains("Opening"))
        assertTrue(service.isPlaying())
        assertTrue(community.backend.archive.fetched().contains("/files/opening.wav"))
        // The device's player reports the stream buffered: the play/pause button replaces the loading progress
        service.onBufferingUpdate(null, 100)
        host.settle()

        tap(host, player.findViewById<android.view.View>(R.id.music_playpause)!!)
        assertFalse(service.isPlaying())

        tap(host, player.findViewById<android.view.View>(R.id.music_ffwd)!!)
        assertTrue(host.texts().contains("Second Wind"))
        assertTrue(service.isPlaying())

        val seekBar = player.findViewById<android.widget.SeekBar>(R.id.seekBar1)!!
        assertTrue(Community.onScreen(seekBar))
        shadowOf(seekBar).onSeekBarChangeListener.run {
            onStartTrackingTouch(seekBar)
            onProgressChanged(seekBar, 30000, true)
            onStopTrackingTouch(seekBar)
        }
        host.settle()
        assertTrue(host.texts().contains("Second Wind"))
        assertTrue(service.getCurrentPosition() in 30000..31000)

        tap(host, player.findViewById<android.view.View>(R.id.music_rewind)!!)
        assertTrue(host.texts().contains("Opening"))
    }

    @Test
    fun theServicePlaysOnWithANotificationWhoseActionsReachIt() {
        val host = openAlbum()
        val service = playerService(host)
        tap(host, "Opening")
        // The user leaves the player: it closes, the service plays on
        host.controllers.last().pause().stop().destroy()
        host.settle()

        val notifications = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(service.isPlaying())
        assertEquals(1, notifications.allNotifications.size)

        fun press(action: String) {
            val intent = Intent(host.app, MediaPlayerService3::class.java).setAction(action)
            val pending = PendingIntent.getService(host.app, 0, intent, PendingIntent.FLAG_NO_CREATE)!!
            service.onStartCommand(shadowOf(pending).savedIntent, 0, 2)
            host.settle()
        }
        press(MediaPlayerService3.PLAY_PAUSE_ACTION)
        assertFalse(service.isPlaying())
        press(MediaPlayerService3.PLAY_PAUSE_ACTION)
        assertTrue(service.isPlaying())
        // The next track's stream is still buffering: the notification already names it
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, -1) }
        press(MediaPlayerService3.NEXT_ACTION)
        assertEquals("Second Wind", service.currentTrack()!!.getName())
        assertEquals("2. Second Wind", notifications.allNotifications[0].extras.getString(Notification.EXTRA_TITLE))
        press(MediaPlayerService3.PREVIOUS_ACTION)
        assertEquals("Opening", service.currentTrack()!!.getName())
        press(MediaPlayerService3.CLOSE_ACTION)
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun aReleaseOfTheArchiveOpensInTheMusicServiceTheUserPicks() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        tap(host, "Releases")

        fun pick(choice: Int) {
            tap(host, "First Light on streaming")
            val chooser = main.supportFragmentManager.fragments.filterIsInstance<MusicServiceChooserFragment>().last()
            chooser.dialogView.findViewById<android.view.View>(choice)!!.performClick()
            host.settle()
        }
        pick(R.id.choose_other)
        assertTrue(main.supportFragmentManager.fragments.any { it is MusicServiceInfoFragment })

        pick(R.id.choose_spotify)
        assertEquals("spotify:album:firstlight", host.elsewhere.last().dataString)
    }
}
