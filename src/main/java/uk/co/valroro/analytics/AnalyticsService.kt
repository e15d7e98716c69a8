/*
 * Stores analytics events in a local database and uploads them in batches as JSON over HTTP.
 * onHandleWork either enqueues an event or cleans sent events. enqueue stores the row and, if no
 * upload is pending, posts a delayed task on a shared handler. The task clears the shared flag and
 * calls sendEventsInQueue, which builds a packet of pending events under DB_LOCK on a background
 * thread, posts it, and calls markAllEventsAsSent when the status is below 400. The handler, flag
 * and lock live in the companion object, so every service instance shares them.
 */
package uk.co.valroro.analytics

import android.content.Intent
import android.os.Build
import android.os.Handler
import androidx.core.app.JobIntentService
import app.log.DebugLog
import com.google.gson.Gson
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository

class AnalyticsService : JobIntentService() {
    @Inject lateinit var appRepository: AppRepository
    @Inject lateinit var accountRepository: AccountRepository

    val dbHelper: AnalyticsDbHelper
    var task: Runnable

    init {
        DiscipleApplication.appComponent.inject(this)

        dbHelper = AnalyticsDbHelper(this)
        task = Runnable {
            DebugLog.logPair(LOG_TAG, "Executing Batch Upload")
            // The flag is cleared before sending, so an event that arrives during the upload
            // schedules a fresh batch.
            isBatchUploadScheduled = false;
            sendEventsInQueue()
        }
    }

    fun enqueue(event: AnalyticsEvent) {
        val rowId = synchronized(DB_LOCK) { dbHelper.addEvent(event) }

        // Only the first event in a window posts the task; later events within the 15000 ms delay
        // go out in that same batch.
        if (!isBatchUploadScheduled) {
            DebugLog.logPair(LOG_TAG, "Scheduling new batch upload in 15 secs")
            handler.postDelayed(task, EVENTS_TASK_DELAY)
            isBatchUploadScheduled = true;
        }

        DebugLog.d(LOG_TAG + " Enqueuing eventID: " + event.id + ", row: " + rowId)
    }

    private fun getEventsToSend(): AnalyticsPacket? {

        var applicationId = appRepository.applicationId() ?: ""

        var analyticsVersion = DiscipleApplication.getVersionCode(this)

        var userId = accountRepository.account?.id ?: ""

        var osVersion = Build.VERSION.RELEASE

        // With no application id no packet is built, and the stored events stay pending.
        if (applicationId.isEmpty()) return null

        var events = dbHelper.getPendingEvents()

        return AnalyticsPacket(applicationId,
                analyticsVersion.toString(),
                "android",
                userId,
                osVersion,
                events
        )
    }

    override fun onHandleWork(intent: Intent) {
        val action = intent.action
        val event = intent.getParcelableExtra<AnalyticsEvent>(ARG_EVENT)

        if (action == ACTION_EVENT) {
            if (event != null) {
                enqueue(event);
            }
        } else if (action == ACTION_CLEANUP) {
            dbHelper.cleanSentEvents()
        }
    }

    fun sendEventsInQueue() {
        doAsync {

            val url = appRepository.analyticsUrl()
            // enqueue also takes DB_LOCK, so new rows wait until reading, upload and marking
            // finish and cannot be marked sent without having been in the packet.
            synchronized(DB_LOCK) {
            var packet = getEventsToSend()

            // A null packet or null event list counts as false, so only a non-empty list is sent.
            if (packet?.events?.isEmpty()?.not() ?: false) {
                DebugLog.d(LOG_TAG + " Sending events[${packet?.events?.size}]: " + packet?.events)

                val json = Gson().toJson(packet)

                val status = sendNetworkData(url as String, json)

                // Any status below 400, such as 200, counts as success; a 500 leaves the events
                // pending.
                if (status < 400) dbHelper.markAllEventsAsSent()

            }
            }

        }
    }

    fun sendNetworkData(url: String, jsonParam: String): Int {

        DebugLog.d(LOG_TAG + " Sending data to server " + jsonParam);

        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, jsonParam)

        val request = Request.Builder()
                .url(url)
                .post(body)
                .build()

        val client = OkHttpClient();

        // execute blocks until the response arrives, which is why sendEventsInQueue calls this
        // inside doAsync.
        val response = client.newCall(request).execute()

        return response.code()
    }

    companion object {
        val LOG_TAG = "::DiscipleAnalyticsService::"
        val EVENTS_TASK_DELAY = (1000 * 15).toLong()
        val ACTION_EVENT = "ACTION_EVENT"
        val ACTION_CLEANUP = "ACTION_CLEANUP"
        val ARG_EVENT = "ARG_EVENT"

        /**
         * The no-argument Handler binds to the looper of the thread that first loads this
         * companion object.
         */
        var handler = Handler()
        var isBatchUploadScheduled = false;
        private val DB_LOCK = Any()
    }
}
