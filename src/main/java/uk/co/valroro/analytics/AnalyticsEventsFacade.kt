/*
 * Builds analytics events for post detail and feed views and for action-button clicks. Feed events
 * carry the post id plus the feed type name and key; detail events carry only the post id. Each
 * event travels as an Intent extra with the event action to AnalyticsService as JobIntentService
 * work, and cleanup requests take the same route with their own action and no extra. The injection
 * in init must run before any send, because the enable check reads both injected members.
 */
package uk.co.valroro.analytics

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.config.ConfigurationService
import app.log.DebugLog

class AnalyticsEventsFacade(val context: Context) {
    @Inject
    lateinit var appRepository: AppRepository
    @Inject
    lateinit var configurationService: ConfigurationService

    val POST_DETAIL_VIEW = "post-detail-view"
    val POST_FEED_VIEW = "post-feed-view"
    val POST_DETAIL_ACTION_BUTTON = "post-detail-action-button-click"
    val POST_FEED_ACTION_BUTTON = "post-feed-action-button-click"

    val ATTR_POST_ID = "post_id"
    val ATTR_FEED_TYPE = "feed_type"
    val ATTR_FEED_KEY = "feed_key"

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun postDetailActionButton(postId: String) {
        AnalyticsEvent(POST_DETAIL_ACTION_BUTTON).apply {
            attributes[ATTR_POST_ID] = postId
        }.let { sendEvent(context, it) }
    }

    fun postDetailView(postId: String) {
        AnalyticsEvent(POST_DETAIL_VIEW).apply {
            attributes[ATTR_POST_ID] = postId
        }.let { sendEvent(context, it) }
    }

    fun postFeedActionButton(postId: String, feedType: FeedType, feedKey: String) {
        AnalyticsEvent(POST_FEED_ACTION_BUTTON).apply {
            attributes[ATTR_POST_ID] = postId
            attributes[ATTR_FEED_TYPE] = feedType.name
            attributes[ATTR_FEED_KEY] = feedKey
        }.let { sendEvent(context, it) }
    }

    fun postFeedView(postId: String, feedType: FeedType, feedKey: String) {
        AnalyticsEvent(POST_FEED_VIEW).apply {
            attributes[ATTR_POST_ID] = postId
            attributes[ATTR_FEED_TYPE] = feedType.name
            attributes[ATTR_FEED_KEY] = feedKey
        }.let { sendEvent(context, it) }
    }

    /**
     * The context argument is passed in by callers, and every event method supplies the facade's
     * own context.
     */
    private fun sendEvent(context: Context, event: AnalyticsEvent) {
        Intent(context, AnalyticsService::class.java).let { intent ->
            intent.putExtra(AnalyticsService.ARG_EVENT, event)
            intent.action = AnalyticsService.ACTION_EVENT
            startService(context, intent)
        }
    }

    /**
     * Cleanup uses the caller's context and passes the same enable check, so no cleanup is queued
     * while analytics is disabled.
     */
    fun sendCleanupMessage(context: Context) {
        Intent(context, AnalyticsService::class.java).let { intent ->
            intent.action = AnalyticsService.ACTION_CLEANUP
            startService(context, intent)
        }
    }

    // Work is only enqueued when the analytics URL is valid and an application id is configured
    private fun startService(context: Context, intent: Intent) {
        // Boolean `and` does not short-circuit, so the JSON configuration is read even when the
        // URL check already failed.
        val configurationEnabled = appRepository.isAnalyticsUrlValid() and !configurationService.getJsonConfiguration().applicationId.isNullOrEmpty()

        val isEnabled = configurationEnabled

        if (isEnabled) {
            // JobIntentService expects one job id for all work sent to the same service class.
            JobIntentService.enqueueWork(context, AnalyticsService::class.java, 12, intent)
        } else {
            // Disabled requests are only logged and then dropped. They are not kept for a later
            // retry.
            DebugLog.log("${AnalyticsService.LOG_TAG} Disabled: $intent")
        }
    }
}
