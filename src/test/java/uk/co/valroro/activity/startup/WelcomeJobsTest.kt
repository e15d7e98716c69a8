package uk.co.valroro.activity.startup

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import uk.co.valroro.domain.account.RegisterAccountActivity
import uk.co.valroro.domain.register.RegisterUserActivity
import uk.co.valroro.domain.welcome.WelcomeVideoActivity
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayServices
import uk.co.valroro.ilovemeuni.R

/** The first-run screens a new user taps through before signing in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class WelcomeJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private fun tap(host: AppHost, id: Int) {
        Community.tap(host, host.current.findViewById<View>(id)!!)
    }

    @Test
    fun getStartedLeadsToSignIn() {
        val host = AppHost()
        assertTrue(host.launch() is WelcomeImageActivity)

        tap(host, R.id.getstarted)

        assertTrue(host.current is RegisterUserActivity)
    }

    @Test
    fun welcomeVideoContinuesToSignIn() {
        val video = "${community.backend.url()}/welcome.mp4"
        community.bundle("""{"onboarding_video_url": "$video"}""")
        // The device's media player knows the video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val host = AppHost()
        assertTrue(host.launch() is WelcomeVideoActivity)

        tap(host, R.id.btn_continue)

        assertTrue(host.current is RegisterUserActivity)
    }

    @Test
    fun welcomeVideoFromTheAppsAssetsPlays() {
        val video = "asset:///blank_welcome.mp4"
        community.bundle("""{"onboarding_video_url": "$video"}""")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val host = AppHost()

        assertTrue(host.launch() is WelcomeVideoActivity)
        assertEquals(video, host.current.intent.getStringExtra("initialUrl"))
        host.app.assets.open("blank_welcome.mp4").close()
    }

    @Test
    fun agreedTermsGoWithTheNewAccount() {
        val url = "${community.backend.url()}/legal"
        community.configure("""{"legal": {"onboarding": {"url": "$url", "version": 1},
            "terms_conditions": {"url": "$url/terms", "version": 4}, "privacy_policy": {"url": "$url/privacy", "version": 7}}}""")
        val host = AppHost()
        host.launch()
        tap(host, R.id.getstarted)

        val terms = host.current as TermsPolicyActivity
        assertEquals(url, shadowOf(terms.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(host.texts().contains("I agree"))
        tap(host, R.id.getstarted)
        host.current.findViewById<EditText>(R.id.reg_email)!!.setText("ann@example.com")
        host.current.findViewById<EditText>(R.id.reg_password)!!.setText("secret-12")
        tap(host, R.id.sign_up_p_sign_up_button)

        assertTrue(host.current is RegisterAccountActivity)
        val agreed = community.backend.account("ann@example.com")!!.getAsJsonObject("agreed_legal")
        assertEquals(7, agreed.get("privacy_policy_version").asInt)
        assertEquals(4, agreed.get("terms_conditions_version").asInt)
    }

    @Test
    fun onboardingPagesLeadOneByOneToSignIn() {
        val url = community.backend.url()
        community.bundle("""{"onboarding_webviews": [
            {"webview_url": "$url/one", "title_text": "Welcome", "button_text": "Next", "bg_colour": "#FFFFFF"},
            {"webview_url": "$url/two", "title_text": "Our community", "button_text": "Sign in", "bg_colour": "#FFFFFF"}]}""")
        val host = AppHost()
        host.launch()
        tap(host, R.id.getstarted)

        assertTrue(host.current is OnboardingWebActvity)
        assertTrue(host.texts().containsAll(listOf("Welcome", "Next")))
        tap(host, R.id.getstarted)
        assertTrue(host.texts().containsAll(listOf("Our community", "Sign in")))
        assertEquals("$url/two", shadowOf(host.current.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        tap(host, R.id.getstarted)

        assertTrue(host.current is RegisterUserActivity)
    }
}
