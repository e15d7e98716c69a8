/*
 * Holds no state; its constructor accepts an AnalyticsSender and keeps nothing.
 */
package app.analytics;

public class AnalyticsTracker {
    public AnalyticsTracker(AnalyticsSender tracker) {
    }
}
