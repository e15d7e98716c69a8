/*
 * Holds one livestream log record and renders it as a syslog-style line. The timestamp is taken
 * when the line is rendered, not when the entry is created.
 */
package app.logging

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class LogEntry(val userId: String?, val username: String?, val livestreamId: String?, val message: String, val artist: Boolean) {

    fun formatTimestamp():String {
        val now = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // the timestamp is sent with a "Z" suffix, so it has to be in UTC
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(now.time)
    }

    override fun toString(): String {
        // Null ids or names render as the text "null". The artist marker is appended after the
        // username.
        var baseMessage = "<22>1 ${formatTimestamp()}Z android com.example.liveapp - - - build:18896 user_id:${userId} username:${username} "

        if(artist) {
            baseMessage += " (artist), "
        }

        baseMessage += "livestream_id:${livestreamId} message:${message}"

        return baseMessage
    }
}
