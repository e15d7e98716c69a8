package app.intent

import android.content.Intent

/** Describes an Intent's action and extras for the debug log. */
object IntentDebug {

    /**
     * Lets Java callers use IntentDebug.describeExtras directly.
     */
    @JvmStatic
    fun describeExtras(intent: Intent?): String {
        if (intent == null) return "Intent: null"
        val extras = intent.extras ?: return "Intent ${intent.action}: no extras"
        // For example, "Intent X: {a=1, b=two}".
        return extras.keySet().joinToString(", ", "Intent ${intent.action}: {", "}") { key -> "$key=${extras.get(key)}" }
    }
}
