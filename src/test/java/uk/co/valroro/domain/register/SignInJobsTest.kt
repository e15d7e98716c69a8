package uk.co.valroro.domain.register

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.google.android.material.textfield.TextInputLayout
import uk.co.valroro.activity.MagicLinkCodeActivity
import uk.co.valroro.activity.MagicLinkEmailActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.PasswordresetActivity
import uk.co.valroro.domain.account.RegisterAccountActivity
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayServices
import uk.co.valroro.host.SignInServices
import uk.co.valroro.ilovemeuni.R
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** A new or returning user signs up, logs in, signs in with a mailed code or asks for a password reset. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class SignInJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private val host by lazy { AppHost() }

    private fun tap(id: Int) {
        Community.tap(host, host.current.findViewById<View>(id)!!)
    }

    private fun type(id: Int, text: String) = host.current.findViewById<EditText>(id)!!.setText(text)

    /** The sign-in screen, reached from the launcher's welcome screen. */
    private fun openSignIn(): Activity {
        host.launch()
        tap(R.id.getstarted)
        return host.current
    }

    /** An account that signed up earlier (on another device). */
    private fun existingAccount(email: String, password: String) {
        val request = HttpRequest.newBuilder(URI.create(community.backend.url() + "/api/v1/accounts"))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString("""{"email": "$email", "password": "$password"}""")).build()
        assertEquals(200, HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode())
    }

    @Test
    fun newUserSignsUpAndCompletesTheProfile() {
        openSignIn()
        type(R.id.reg_email, "ann@example.com")
        type(R.id.reg_password, "secret-12")
        tap(R.id.sign_up_p_sign_up_button)

        assertTrue(host.current is RegisterAccountActivity)
        assertEquals("ann@example.com", community.backend.account("ann@example.com")!!.get("email").asString)
    }

    /** Bob, who signed up earlier, logs in on the sign-in screen with [password]. */
    private fun logIn(password: String) {
        existingAccount("bob@example.com", "secret-12")
        openSignIn()
        tap(R.id.sign_up_p_log_in_button)
        type(R.id.reg_email, "bob@example.com")
        type(R.id.reg_password, password)
        tap(R.id.sign_up_p_sign_up_button)
    }

    @Test
    fun returningUserLogsIn() {
        logIn("secret-12")

        assertTrue(host.current is RegisterAccountActivity)
    }

    @Test
    fun wrongPasswordIsTold() {
        logIn("not-my-password")

        assertTrue(host.current is RegisterUserActivity)
        assertEquals(host.app.getString(R.string.login_email_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyEmailIsRefused() {
        val screen = openSignIn()
        type(R.id.reg_password, "secret-12")
        tap(R.id.sign_up_p_sign_up_button)

        assertEquals(host.app.getString(R.string.error_message_validate_email), screen.findViewById<EditText>(R.id.reg_email)!!.error?.toString())
        assertTrue(host.current is RegisterUserActivity)
    }

    @Test
    fun facebookSignInSignsUpANewUser() {
        val screen = openSignIn()
        val button = screen.findViewById<View>(R.id.facebook_register_button_text)!!
        assertTrue(Community.onScreen(button))
        button.performClick()

        SignInServices.facebookAgrees(screen, userId = "1001", token = "facebook-token-ann")
        host.settle(quietMs = 3000)

        assertTrue("${host.current} ${ShadowToast.getTextOfLatestToast()}", host.current is RegisterAccountActivity)
        assertNotNull(community.backend.account("facebook", "facebook-token-ann"))
        // The new user is signed in: the completed profile is saved and the next start opens main
        (host.current as RegisterAccountActivity).userNameEditText.setText("ann_smith")
        Community.tap(host, host.app.getString(R.string.ok_button))
        assertTrue("${host.current} ${ShadowToast.getTextOfLatestToast()}", host.current is MainActivity)
        assertEquals("ann_smith", community.backend.account("facebook", "facebook-token-ann")!!.get("display_name").asString)
        assertTrue(AppHost().launch() is MainActivity)
    }

    @Test
    fun googleSignInSignsUpANewUser() {
        val screen = openSignIn()
        val button = screen.findViewById<View>(R.id.google_register_text)!!
        assertTrue(Community.onScreen(button))
        button.performClick()

        SignInServices.googleAgrees(screen, "ann@example.com", "Ann", idToken = "google-token-ann")
        host.settle(quietMs = 3000)

        assertTrue("${host.current} ${ShadowToast.getTextOfLatestToast()}", host.current is RegisterAccountActivity)
        assertEquals("Ann", community.backend.account("google", "google-token-ann")!!.get("display_name").asString)
    }

    @Test
    fun mailedCodeSignsIn() {
        community.configure("""{"login_using_magic_links": true}""")
        openSignIn()
        assertTrue(host.current is MagicLinkEmailActivity)
        type(R.id.et_input, "cat@example.com")
        tap(R.id.btn_next)

        assertTrue(host.current is MagicLinkCodeActivity)
        type(R.id.et_input, community.backend.magicCodes("cat@example.com").last())
        tap(R.id.btn_next)

        assertTrue(host.current is RegisterAccountActivity)
    }

    @Test
    fun wrongCodeIsTold() {
        community.configure("""{"login_using_magic_links": true}""")
        openSignIn()
        type(R.id.et_input, "cat@example.com")
        tap(R.id.btn_next)
        type(R.id.et_input, "000000x")
        tap(R.id.btn_next)

        assertTrue(host.current is MagicLinkCodeActivity)
        assertTrue(host.texts().contains(host.app.getString(R.string.magic_link_code_error)))
    }

    @Test
    fun forgottenPasswordSendsAResetMail() {
        existingAccount("bob@example.com", "secret-12")
        openSignIn()
        tap(R.id.sign_up_p_log_in_button)
        tap(R.id.password_sub_text)

        assertTrue(host.current is PasswordresetActivity)
        type(R.id.email, "bob@example.com")
        tap(R.id.btn_reset_password)

        assertEquals(1, community.backend.passwordResets("bob@example.com"))
        assertTrue(host.texts().contains(host.app.getString(R.string.reset_successful)))
    }

    @Test
    fun passwordResetRefusesAnEmptyEmail() {
        openSignIn()
        tap(R.id.sign_up_p_log_in_button)
        tap(R.id.password_sub_text)
        tap(R.id.btn_reset_password)

        assertEquals(host.app.getString(R.string.error_message_validate_email), host.current.findViewById<TextInputLayout>(R.id.email_layout)!!.error?.toString())
        assertNull(host.texts().find { it == host.app.getString(R.string.reset_successful) })
    }
}
