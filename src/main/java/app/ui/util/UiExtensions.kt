/*
 * Activity and fragment helpers for reaching the AppInjector, a short vibration and colouring the
 * navigation bar; the last two choose platform calls by SDK level.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.component.AppInjector
import uk.co.valroro.application.DiscipleApplication

/**
 * Throws if the application is not a DiscipleApplication.
 */
fun AppCompatActivity.dagger(): AppInjector =
        (application as DiscipleApplication).component

fun AppCompatActivity.getAppComponent(): AppInjector = dagger()

fun Activity.vibrate() {
    val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Vibrate for 0.1 second
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(100)
    }
}

@Suppress("DEPRECATION")
fun Fragment.setBottomBarColor(color: Int) {
    // Does nothing when the fragment is not attached to an activity.
    activity?.run {
        window.navigationBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The divider colour setter exists only from API 28, hence the extra check.
            window.navigationBarDividerColor = color
        }
    }
}
