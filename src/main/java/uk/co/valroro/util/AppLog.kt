package uk.co.valroro.util

import android.util.Log

object AppLog {
    private const val TAG = "Disciple"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
