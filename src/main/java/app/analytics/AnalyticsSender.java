package app.analytics;

import java.util.Map;

public interface AnalyticsSender {
    /**
     * Every call in AnalyticsReporter passes a count of 1.
     */
    void trackCount(String eventName, int count);

    /**
     * Tracks a named event together with its properties.
     *
     * @param eventName          The name of the event to be tracked
     * @param properties         A map with further information about the event.
     */
    void trackEvent(String eventName, Map<String, Object> properties);
}
