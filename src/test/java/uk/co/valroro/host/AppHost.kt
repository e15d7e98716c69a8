package uk.co.valroro.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileOutputStream

/**
 * Plays the host's part for the app under Robolectric, as Android would: starts the launcher activity that
 * the manifest names, then each activity the app asks for. Optionally prints each screen's class and texts
 * and saves a picture of it.
 */
class AppHost(private val report: Boolean = false, private val pictures: File? = null) {

    val app = RuntimeEnvironment.getApplication()
    val controllers = mutableListOf<ActivityController<out Activity>>()
    val current: Activity get() = controllers.last().get()
    /** What the app asked other apps to open (a browser, a PDF viewer, a store): kept, not started. */
    val elsewhere = mutableListOf<Intent>()

    init {
        // A device has an Android ID, which the app sends when it registers for push; Robolectric's settings have none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // and its media player decodes any video or sound it is given; Robolectric's knows only the media it is told of
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** Starts the launcher activity and follows the app until it settles. */
    fun launch(intent: Intent? = null): Activity {
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launch)
        return settle()
    }

    /** Runs the main looper and background work until no new activity is asked for within [quietMs]. */
    fun settle(quietMs: Long = 1500, timeoutMs: Long = 20000): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            shadowOf(Looper.getMainLooper()).idle()
            // A screen that finished goes, and the one below it comes back to the front
            if (controllers.size > 1 && current.isFinishing) {
                controllers.removeAt(controllers.size - 1).pause().stop().destroy()
                controllers.last().pause().resume()
                quietSince = System.currentTimeMillis()
            }
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                if (next.component != null || app.packageManager.resolveActivity(next, 0) != null) start(next) else elsewhere += next
                quietSince = System.currentTimeMillis()
            } else {
                Thread.sleep(20)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (report) show(current)
        return current
    }

    /** Settles until [done] holds, or [timeoutMs] has passed. */
    fun settleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) settle(quietMs = 200)
    }

    private fun start(intent: Intent) {
        if (report && controllers.isNotEmpty()) show(current)
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        controllers += Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts the screen shows, in layout order. */
    fun texts(activity: Activity = current): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    private fun show(activity: Activity) {
        println("== Screen: ${activity.javaClass.name}")
        texts(activity).forEach { println("   $it") }
        pictures?.let { dir ->
            val view = activity.window.decorView
            if (view.width > 0 && view.height > 0) {
                dir.mkdirs()
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(dir, "${controllers.size}-${activity.javaClass.simpleName}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("   (picture: $file)")
            }
        }
    }
}
