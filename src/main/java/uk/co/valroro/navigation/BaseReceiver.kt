package uk.co.valroro.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A broadcast receiver that hands each broadcast to [receive]. */
abstract class BaseReceiver : BroadcastReceiver() {

    abstract fun receive(context: Context, intent: Intent)

    override fun onReceive(context: Context, intent: Intent) {
        receive(context, intent)
    }
}
