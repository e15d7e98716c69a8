package diagnostics.error.reporting.log

import android.util.Log

/** Reports errors that are handled but worth knowing about (to the error log). */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(message: String?) {
        Log.e(TAG, message ?: "Unknown error")
    }
}
