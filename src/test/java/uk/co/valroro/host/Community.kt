package uk.co.valroro.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.functions.BaseActionBarActivity
import app.image.GlideImageDisplayer2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.RealtimeServer
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto
import uk.co.valroro.ilovemeuni.R
import java.nio.file.Files
import java.nio.file.Paths

/**
 * A test's community: the backend stand-in started with the data file, and users who sign up through the
 * app's own account repository, as its sign-up and profile screens do. Use it as a JUnit rule; the test class
 * installs [DeviceKeyStore] from @BeforeClass, before the app is created.
 */
class Community(private val dataFile: String = "src/test/resources/community.json") : ExternalResource() {

    lateinit var backend: BackendServer
    lateinit var realtime: RealtimeServer

    override fun before() {
        backend = BackendServer.startAt(AppHost().app.getString(R.string.disciple_server), Paths.get(dataFile))
        realtime = RealtimeServer.startAt(AppHost().app.getString(R.string.pubnub_server))
        // Each test's app has files of its own, as a fresh process does; FileProvider keeps the last one's roots in a static cache
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // and no avatar that the last one's user picked, which the image displayer keeps for that user's id
        GlideImageDisplayer2::class.java.getDeclaredField("localBitmap").apply { isAccessible = true }.set(GlideImageDisplayer2, null)
    }

    override fun after() {
        realtime.stop()
        backend.stop()
    }

    /** Adds [settings] to the community's configuration that the backend serves. */
    fun configure(settings: String) {
        val data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).asJsonObject
        val configuration = data.getAsJsonObject("configuration")
        JsonParser.parseString(settings).asJsonObject.entrySet().forEach { (key, value) -> configuration.add(key, value) }
        backend.load(JsonObject().apply { add("configuration", configuration) })
    }

    /** Sets [settings] in the configuration bundled with the app (res/raw/configuration), as a community's own build ships it. */
    fun bundle(settings: String) {
        val service = (AppHost().app as DiscipleApplication).appRepository.appRegistration().configurationService
        val bundled = JsonParser.parseString(Files.readString(Paths.get("src/main/res/raw/configuration.json"))).asJsonObject
        JsonParser.parseString(settings).asJsonObject.entrySet().forEach { (key, value) -> bundled.add(key, value) }
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        service.javaClass.getDeclaredField("jsonConfig").apply { isAccessible = true }
            .set(service, gson.fromJson(bundled, JsonConfigurationDto::class.java))
    }

    /** Registers and signs in an account through the app's own repository; [completeProfile] finishes its onboarding. */
    fun register(screen: BaseActionBarActivity, email: String = "ann@example.com", completeProfile: Boolean = false) {
        val accounts = screen.accountRepository()
        val registered = accounts.registerWithAge(email, "secret-1", 1, 1).blockingFirst()
        assertTrue(registered.toString(), registered.isRight)
        assertTrue(accounts.loginWithEmail(email, "secret-1").blockingFirst().isRight)
        assertTrue(accounts.fetchAccount().blockingFirst().isRight)
        if (completeProfile) {
            assertTrue(accounts.downloadData().blockingFirst().isRight)
        }
    }

    /** A new user, signed up with a complete profile, on the main screen that the launcher opens for them. */
    fun signIn(email: String = "ann@example.com"): Pair<AppHost, MainActivity> {
        register(AppHost().launch() as BaseActionBarActivity, email, completeProfile = true)
        val host = AppHost()
        return host to host.launch() as MainActivity
    }

    /** Another user of the community, on a device of their own: signs up and calls the backend as the app does there. */
    fun other(email: String, name: String) = OtherUser(backend.url()).apply {
        val token = call("POST", "/api/v1/accounts", """{"email": "$email", "password": "secret-1"}""")["authentication_token"].asJsonObject
        session = token["secret_id"].asString to token["secret"].asString
        id = call("PUT", "/api/v1/account", """{"display_name": "$name"}""")["user"].asJsonObject["id"].asLong
        call("POST", "/api/v2/account/complete_onboarding")
    }

    /** The account with [email], signed in on another device of its own. */
    fun device(email: String) = OtherUser(backend.url()).apply {
        val token = call("POST", "/api/v1/sessions", """{"email": "$email", "password": "secret-1"}""")["authentication_token"].asJsonObject
        session = token["secret_id"].asString to token["secret"].asString
        id = call("GET", "/api/v1/account")["user"].asJsonObject["id"].asLong
    }

    class OtherUser(private val url: String) {
        var id = 0L
        var session: Pair<String, String>? = null

        /** Calls the backend stand-in with this user's session and returns its JSON answer. */
        fun call(method: String, path: String, body: String = "{}"): JsonObject {
            val connection = java.net.URL(url + path).openConnection() as java.net.HttpURLConnection
            connection.requestMethod = method
            connection.setRequestProperty("Content-Type", "application/json")
            session?.let { (id, secret) -> connection.setRequestProperty("X-Secret-Id", id); connection.setRequestProperty("X-Secret", secret) }
            if (method != "GET" && method != "DELETE") {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            assertTrue("$method $path: ${connection.responseCode}", connection.responseCode < 300)
            return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        }
    }

    companion object {
        /** The fragment the main screen shows now. */
        fun shownFragment(main: MainActivity): Fragment? =
            main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

        /** Taps the shown view that reads [text] (its nearest clickable view), as a user does, then lets the app settle. */
        fun tap(host: AppHost, text: String) {
            var view: View = find(host.current.window.decorView, text) ?: throw AssertionError("no \"$text\" in ${host.texts()}")
            assertTrue("\"$text\" is not on screen", onScreen(view))
            while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
            tap(host, view)
        }

        /** Taps [view] as a user does: only a view that is shown and laid out within the window; then lets the app settle. */
        fun tap(host: AppHost, view: View) {
            assertTrue("$view is not on screen", onScreen(view))
            view.performClick()
            host.settle()
        }

        /** Whether [view] is shown, has a size and lies at least partly within its window. */
        fun onScreen(view: View): Boolean {
            val visible = android.graphics.Rect()
            return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(visible) && !visible.isEmpty
        }

        /** Whether the view that reads [text] is shown on screen, where a user reads it. */
        fun showsText(host: AppHost, text: String): Boolean = find(host.current.window.decorView, text)?.let { onScreen(it) } == true

        private fun find(view: View, text: String): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
            return null
        }

        /** Taps the bottom bar's [tab] and returns the fragment it shows. */
        fun openTab(host: AppHost, main: MainActivity, tab: Int): Fragment? {
            main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.selectedItemId = tab
            host.settle()
            return shownFragment(main)
        }

        /** A [width] x [height] picture as a PNG file's bytes, as the gallery serves it. */
        fun png(width: Int, height: Int): ByteArray = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()

        /** The user allows the permissions that [screen] asked Android for last. */
        fun allowPermissions(host: AppHost, screen: Activity) {
            val request = shadowOf(screen).lastRequestedPermission
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            host.settle()
        }

        /** Android asks for [screen]'s permission and the user allows it; then picks [picture] in the app that an [action] intent opened. */
        fun pickPicture(host: AppHost, screen: Activity, action: String, picture: ByteArray) {
            allowPermissions(host, screen)
            val uri = Uri.parse("content://media/external/images/media/7")
            shadowOf(screen.contentResolver).registerInputStreamSupplier(uri) { picture.inputStream() }
            shadowOf(screen).receiveResult(host.elsewhere.last { it.action == action }, Activity.RESULT_OK, Intent().setData(uri))
            host.settle()
        }
    }
}
