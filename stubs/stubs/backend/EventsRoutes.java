// STAND-IN: not part of the app. The backend's event routes (EventsServiceRetrofit): the events of the data
// file's "events" (admin content), each account's answers to them (RSVP), who is going and which of the caller's
// friends. Part of BackendServer.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Events with an {@code at} after now are "future", the others "past". */
public final class EventsRoutes {

    private final BackendServer server;
    /** Answers by event id: each account's value (going, interested, not_going). */
    private final Map<Long, Map<Long, String>> rsvps = new HashMap<>();

    EventsRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v1/events", true, c -> {
            boolean future = !"past".equals(c.query.get("direction"));
            JsonArray out = new JsonArray();
            for (JsonElement e : server.array("events")) {
                if (OffsetDateTime.parse(BackendServer.string(e.getAsJsonObject(), "at")).isAfter(OffsetDateTime.now()) == future) out.add(e);
            }
            return BackendServer.page("events", out);
        });
        server.route("GET", "/api/v1/events/([0-9]+)", true, c -> {
            JsonObject event = event(c.path(1));
            if (event == null) return BackendServer.error(404, "no such event");
            JsonObject out = new JsonObject();
            out.add("event", event);
            return BackendServer.ok(out);
        });
        server.route("POST", "/api/v2/events/([0-9]+)/rsvp", true, c -> {
            if (event(c.path(1)) == null) return BackendServer.error(404, "no such event");
            String value = BackendServer.string(c.bodyObject(), "value");
            if (value == null) return BackendServer.error(422, "value is needed");
            answers(Long.parseLong(c.path(1))).put(c.session.accountId, value);
            return BackendServer.noContent();
        });
        // The counts of each answer, for every event (the app picks its events by id), with the caller's friends who gave it
        server.route("GET", "/api/v2/events/rsvps", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.array("events")) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                Map<String, Integer> counts = new LinkedHashMap<>();
                Map<String, JsonArray> friends = new HashMap<>();
                answers(id).forEach((account, value) -> {
                    counts.merge(value, 1, Integer::sum);
                    JsonArray those = friends.computeIfAbsent(value, k -> new JsonArray());
                    if (server.friends.friends(c.session.accountId, account)) those.add(server.friends.view(c.session.accountId, account));
                });
                counts.forEach((value, count) -> {
                    JsonObject rsvp = rsvp(id, value, count);
                    rsvp.add("friends", friends.get(value));
                    out.add(rsvp);
                });
            }
            return rsvpList(out);
        });
        server.route("GET", "/api/v2/account/event_rsvps", true, c -> {
            JsonArray out = new JsonArray();
            rsvps.forEach((id, answers) -> {
                if (answers.containsKey(c.session.accountId)) out.add(rsvp(id, answers.get(c.session.accountId), 1));
            });
            return rsvpList(out);
        });
        server.route("GET", "/api/v2/events/([0-9]+)/going_users", true, c -> {
            JsonArray users = new JsonArray();
            answers(Long.parseLong(c.path(1))).forEach((id, value) -> {
                if (value.equals("going")) users.add(server.groups.participant(c, server.accounts.get(id)));
            });
            return GroupsRoutes.page(c, "users", users);
        });
    }

    /** The answer an account gave to an event, or null. */
    public synchronized String rsvpOf(String email, long eventId) {
        return answers(eventId).get(server.accountByEmail(email).get("id").getAsLong());
    }

    private Map<Long, String> answers(long eventId) {
        return rsvps.computeIfAbsent(eventId, k -> new LinkedHashMap<>());
    }

    private JsonObject event(String id) {
        for (JsonElement e : server.array("events")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject rsvp(long eventId, String value, int count) {
        JsonObject rsvp = new JsonObject();
        rsvp.addProperty("event_id", eventId);
        rsvp.addProperty("value", value);
        rsvp.addProperty("count", count);
        return rsvp;
    }

    private static BackendServer.Reply rsvpList(JsonArray rsvps) {
        JsonObject out = new JsonObject();
        out.add("event_rsvps", rsvps);
        return BackendServer.ok(out);
    }
}
