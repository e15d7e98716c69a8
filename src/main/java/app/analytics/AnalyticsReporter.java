/*
 * UI actions become analytics calls along three routes: counters and named events through
 * AnalyticsSender, EventDto records through AnalyticsRepository.sendEvent (tagged with a product
 * id and the SDK level), and maps with bracketed keys through
 * AnalyticsRepository.sendAnalyticsEvent. The constructor sets only the sender. repository and
 * sessionTracker stay null until member injection, so methods that use them must not run before
 * that. The sponsor-aware tap methods first report to the sender and then, in a finally block, to
 * the repository.
 */
package app.analytics;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import app.log.DebugLog;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.analytics.model.EventType;
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto;

/**
 * Responsible for the implementation of sending the analytic events to the service provider when track functions are invoked.
 */
public class AnalyticsReporter {
    /**
     * Sent as the decimal string "18896" with every sendEvent call; the sendAnalyticsEvent route
     * does not include it.
     */
    private static final int PRODUCTID = 18896;
    /**
     * Left null by the constructor and set only by member injection; startTracking and
     * stopTracking dereference it.
     */
    public TaplyticsTracker sessionTracker;
    /**
     * Also null until member injection; every method that reaches sendEvent or sendAnalyticsEvent
     * needs it set first.
     */
    public AnalyticsRepository repository;
    public AnalyticsSender sender;

    /**
     * AnalyticsReporterFactory runs a members injector after this constructor, which may replace
     * sender and fills the other two fields.
     */
    public AnalyticsReporter(AnalyticsSender tracker) {
        new HashSet<>();
        new HashSet<>();
        this.sender = tracker;
    }

    /**
     * This and stopTracking keep no state of their own and throw NullPointerException if called
     * before injection has set sessionTracker.
     */
    public void startTracking() {
        sessionTracker.makeComment();
    }

    public void stopTracking() {
        sessionTracker.likePost();
    }


    /**
     * A null type throws NullPointerException at the switch. Only GIF and Meme add 1 to a counter;
     * None, and Photo, Video and Sticker, which have no case, send nothing.
     */
    public void trackPostCreated(PostMediaType type) {
        DebugLog.clearLog();
        switch (type) {
            case GIF:
                sender.trackCount("Total GIFs Posted", 1);
                break;

            case Meme:
                sender.trackCount("Total Memes Created", 1);
                break;

            case None:
                break;
        }
    }

    /**
     * Appends the product id and the device SDK level as strings, so on SDK level 30 the call
     * carries "18896" and "30" after the event id and EventDto.
     */
    public final void sendEvent(String eventId, EventDto event) {
        repository.sendEvent(eventId, event, Integer.toString(PRODUCTID), Integer.toString(Build.VERSION.SDK_INT));

    }

    public void trackSearchOpen(String id) {
        DebugLog.clearLog();
        // Empty metadata: only the event type and the current time distinguish this record.
        HashMap<String, String> metaData = new HashMap<>();
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.SEARCH_OPEN.getValue());
        sendEvent(id, eventDto);
    }

    /**
     * The third argument is stored under user_id and the second under query;
     * trackSearchMemberClick takes the same two values in the opposite order, so each caller must
     * match its own signature.
     */
    public void trackSearchMemberViewAll(String id, String query, String pressed) {
        DebugLog.clearLog();

        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("user_id", pressed);
        metaData.put("query", query);
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.SEARCH_MEMBER_VIEW_ALL.getValue());
        sendEvent(id, eventDto);
    }


    /**
     * Unlike the other track methods here, this one does not call DebugLog.clearLog() before
     * building the event.
     */
    public void trackSearchMemberClick(String sessionId, String pressed, String query) {
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("user_id", pressed);
        metaData.put("query", query);
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.SEARCH_MEMBER_CLICK.getValue());
        sendEvent(sessionId, eventDto);

    }

    /**
     * A null query or hashtag is kept as a null value, since HashMap accepts null values.
     */
    public void trackSearchHashtagClick(String id, String query, String pressed) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("query", query);
        metaData.put("hashtag", pressed);
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.SEARCH_HASHTAG_CLICK.getValue());
        sendEvent(id, eventDto);
    }


    /**
     * The five prompt methods differ only in EventType; each tags the key entry with "android" and
     * sends under the caller's eventId.
     */
    public void trackNotificationPromptShown(String eventId) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_PROMPT_SHOWN.getValue());
        sendEvent(eventId, eventDto);
    }

    public void trackNotificationPromptAgreed(String eventId) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_PROMPT_AGREED.getValue());
        sendEvent(eventId, eventDto);
    }

    public void trackNotificationPromptNotEnabled(String eventId) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_PROMPT_NOT_ENABLED.getValue());
        sendEvent(eventId, eventDto);
    }

    public void trackNotificationPromptEnabled(String eventId) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_PROMPT_ENABLED.getValue());
        sendEvent(eventId, eventDto);
    }

    public void trackNotificationPromptSnoozed(String eventId) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_PROMPT_SNOOZED.getValue());
        sendEvent(eventId, eventDto);
    }

    /**
     * A fresh random UUID serves as the event id, so each call goes out under a new id rather than
     * a caller-supplied one.
     */
    public void trackNotificationSettingsOpened() {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_SETTINGS_OPENED.getValue());
        sendEvent(UUID.randomUUID().toString(), eventDto);
    }

    public void trackNotificationSettingsChanged(boolean status) {
        DebugLog.clearLog();
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("key", "android");
        // Stored as the text "true" or "false".
        metaData.put("status", Boolean.toString(status));
        EventDto eventDto = new EventDto("", metaData, System.currentTimeMillis(), EventType.NOTIFICATIONNS_SETTINGS_CHANGED.getValue());
        sendEvent(UUID.randomUUID().toString(), eventDto);
    }

    /**
     * Takes the sendAnalyticsEvent route with bracketed metadata keys instead of an EventDto. A
     * null postId throws NullPointerException at Long.toString, so nothing is sent. For postId 42,
     * both the id argument and metadata[post_id] are "42".
     */
    public void trackPostDetailVisit(Long postId) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();

        properties.put("metadata[post_id]", Long.toString(postId));
        properties.put("metadata[event_source]", "Android");
        repository.sendAnalyticsEvent(EventType.POST_DETAIL_VISIT, String.valueOf(postId), properties);
    }

    /**
     * The sender gets the map with a boxed Boolean and the raw url, then exactly one of two
     * counters is raised by 1 depending on isSponsored.
     */
    public void trackPostImageLinkTapWithSponsor(String postId, boolean isSponsored, String url) {
        DebugLog.clearLog();
        Map<String, Object> properties = new HashMap();
        try {
            // A null postId is left out of the sender's map instead of being stored as null.
            if (postId != null) {
                properties.put("metadata[post_id]", postId);
            }

            properties.put("Sponsored Post", isSponsored);

            properties.put("Image URL", url);
            sender.trackEvent("Tap Post Image Link", properties);
            if (isSponsored) {
                sender.trackCount("Total Post Image Link Taps (Sponsored)", 1);
            } else {
                sender.trackCount("Total Post Image Link Taps (Non-Sponsored)", 1);
            }
        } finally {
            // The finally block sends the repository event even when the sender throws; the
            // sender's exception still propagates afterwards.
            trackPostImageLinkTap(postId, url);
        }
    }

    public void trackPostImageLinkTap(String postId, String url) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();

        // metadata[post_id] holds postId as is, even when null. The id argument and metadata[url]
        // go through String.valueOf, which turns a null into the text "null".
        properties.put("metadata[post_id]", postId);
        properties.put("metadata[url]", String.valueOf(url));
        properties.put("metadata[event_source]", "Android");
        repository.sendAnalyticsEvent(EventType.POST_IMAGE_LINK_TAP, String.valueOf(postId), properties);
    }

    /**
     * Mirrors trackPostImageLinkTapWithSponsor with "Button URL" and the action-button counters,
     * ending in trackPostActionTap through finally.
     */
    public void trackPostActionButtonTap(String postId, boolean isSponsored, String url) {
        DebugLog.clearLog();
        Map<String, Object> properties = new HashMap();
        try {
            if (postId != null) {
                properties.put("metadata[post_id]", postId);
            }

            properties.put("Sponsored Post", isSponsored);

            properties.put("Button URL", url);
            sender.trackEvent("Tap Post Action Button", properties);
            if (isSponsored) {
                sender.trackCount("Total Post Action Button Taps (Sponsored)", 1);
            } else {
                sender.trackCount("Total Post Action Button Taps (Non-Sponsored)", 1);
            }
        } finally {
            trackPostActionTap(postId, url);
        }

    }

    public void trackPostActionTap(String postId, String url) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();
        properties.put("metadata[post_id]", postId);
        properties.put("metadata[url]", String.valueOf(url));
        properties.put("metadata[event_source]", "Android");

        repository.sendAnalyticsEvent(EventType.POST_ACTION_TAP, String.valueOf(postId), properties);
    }

    /**
     * postId is unboxed for the comparison, so null throws NullPointerException. A negative id
     * such as -1 omits metadata[post_id] but is still passed as "-1" for the id argument.
     */
    public void trackVideoPlayStart(Long postId, long videoId, long videoSessionToken, boolean isPrerollAd) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();

        if (postId >= 0) {
            properties.put("metadata[post_id]", String.valueOf(postId));
        }
        properties.put("metadata[video_id]", String.valueOf(videoId));
        // videoSessionToken is reported under metadata[intended_video_id], not as a token key.
        properties.put("metadata[intended_video_id]", String.valueOf(videoSessionToken));
        properties.put("metadata[preroll]", String.valueOf(isPrerollAd));
        properties.put("metadata[event_source]", "Android");
        repository.sendAnalyticsEvent(EventType.VIDEO_PLAY_START, String.valueOf(postId), properties);
    }

    /**
     * Same properties and null or negative postId handling as trackVideoPlayStart, under
     * VIDEO_PLAY_FINISH.
     */
    public void trackVideoPlayFinish(Long postId, long videoId, long videoSessionToken, boolean isPrerollAd) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();

        if (postId >= 0) {
            properties.put("metadata[post_id]", String.valueOf(postId));
        }
        properties.put("metadata[video_id]", String.valueOf(videoId));
        properties.put("metadata[intended_video_id]", String.valueOf(videoSessionToken));
        properties.put("metadata[preroll]", String.valueOf(isPrerollAd));
        properties.put("metadata[event_source]", "Android");
        repository.sendAnalyticsEvent(EventType.VIDEO_PLAY_FINISH, String.valueOf(postId), properties);
    }

    /**
     * Same as the start and finish methods, plus metadata[abort_time] taken from playPosition.
     */
    public void trackVideoPlayAbort(Long postId, long videoId, long videoSessionToken, boolean isPrerollAd, long playPosition) {
        DebugLog.clearLog();
        Map<String, String> properties = new HashMap();

        if (postId >= 0) {
            properties.put("metadata[post_id]", String.valueOf(postId));
        }
        properties.put("metadata[video_id]", String.valueOf(videoId));
        properties.put("metadata[intended_video_id]", String.valueOf(videoSessionToken));
        properties.put("metadata[preroll]", String.valueOf(isPrerollAd));
        properties.put("metadata[event_source]", "Android");
        properties.put("metadata[abort_time]", String.valueOf(playPosition));
        repository.sendAnalyticsEvent(EventType.VIDEO_PLAY_ABORT, String.valueOf(postId), properties);
    }

    /**
     * Only GIF, Meme and None have cases in trackPostCreated; the remaining constants produce no
     * event there.
     */
    public enum PostMediaType {
        None,
        GIF,
        Meme,
        Photo,
        Video,
        Sticker
    }

}
