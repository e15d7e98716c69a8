package app.intent

import android.content.Intent

fun describeExtras(intent: Intent?): String = intent?.let { it.extras?.let { extras -> "${extras.size()} $extras" } ?: "extras==null" } ?: "intent==null"
