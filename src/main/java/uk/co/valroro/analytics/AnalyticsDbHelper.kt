package uk.co.valroro.analytics

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The queue of analytics events waiting to be sent, kept in SQLite so they survive restarts.
 * Events are marked sent after a successful upload and removed on cleanup.
 */
class AnalyticsDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_EVENTS ($COLUMN_ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_EVENT_ID TEXT, $COLUMN_NAME TEXT, $COLUMN_TIMESTAMP INTEGER, " +
                "$COLUMN_ATTRIBUTES TEXT, $COLUMN_SENT INTEGER DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_EVENTS")
        onCreate(db)
    }

    fun addEvent(event: AnalyticsEvent): Long {
        val values = ContentValues().apply {
            put(COLUMN_EVENT_ID, event.id)
            put(COLUMN_NAME, event.name)
            put(COLUMN_TIMESTAMP, event.timestamp)
            put(COLUMN_ATTRIBUTES, Gson().toJson(event.attributes))
            put(COLUMN_SENT, 0)
        }
        return writableDatabase.insert(TABLE_EVENTS, null, values)
    }

    fun getPendingEvents(): List<AnalyticsEvent> {
        val events = ArrayList<AnalyticsEvent>()
        val mapType = object : TypeToken<HashMap<String, String>>() {}.type
        readableDatabase.query(TABLE_EVENTS, null, "$COLUMN_SENT = 0", null, null, null, "$COLUMN_ROW_ID ASC").use { cursor ->
            while (cursor.moveToNext()) {
                val attributes: HashMap<String, String> =
                        Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ATTRIBUTES)), mapType) ?: HashMap()
                events.add(AnalyticsEvent(
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EVENT_ID)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP)),
                        attributes))
            }
        }
        return events
    }

    fun markAllEventsAsSent() {
        val values = ContentValues().apply { put(COLUMN_SENT, 1) }
        writableDatabase.update(TABLE_EVENTS, values, "$COLUMN_SENT = 0", null)
    }

    fun cleanSentEvents() {
        writableDatabase.delete(TABLE_EVENTS, "$COLUMN_SENT = 1", null)
    }

    companion object {
        const val DATABASE_NAME = "disciple_analytics.db"
        const val DATABASE_VERSION = 1
        const val TABLE_EVENTS = "events"
        const val COLUMN_ROW_ID = "_id"
        const val COLUMN_EVENT_ID = "event_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_ATTRIBUTES = "attributes"
        const val COLUMN_SENT = "sent"
    }
}
