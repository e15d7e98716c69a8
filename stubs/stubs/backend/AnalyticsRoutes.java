package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The stand-in's analytics routes: single events ({@code /api/v2/analytics/events}) and the batches of queued
 * events a user's app sends ({@code /api/v2/users/{id}/analytics}); every event is kept, newest last.
 */
public final class AnalyticsRoutes {

    private final JsonArray events = new JsonArray();

    AnalyticsRoutes(BackendServer backend) {
        backend.route("POST", "/api/v2/analytics/events", true, c -> {
            events.add(c.body);
            return BackendServer.noContent();
        });
        backend.route("POST", "/api/v2/users/([^/]+)/analytics", true, c -> {
            for (JsonElement event : c.bodyObject().getAsJsonArray("events")) events.add(event);
            return BackendServer.noContent();
        });
    }

    /** The events the backend was sent, as JSON text, oldest first. */
    public synchronized String events() {
        return events.toString();
    }
}
