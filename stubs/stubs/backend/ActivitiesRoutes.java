// STAND-IN: not part of the app. The Disciple backend's notification routes (ActivitiesServiceRetrofit and the
// notification blocks of SettingsServiceRetrofit): the activities of each account, which arise from what other
// accounts do to the account's things (a like, a comment, a friend request), and the kinds of push it blocks.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.page;

public final class ActivitiesRoutes {

    /** The kinds of push a user may block (NotificationBlocksDto). */
    private static final String[] BLOCK_KINDS =
            {"posts", "comments", "likes", "mentions", "friend_requests", "messages", "livestreams", "events"};

    private static final Map<BackendServer, ActivitiesRoutes> BY_SERVER = new WeakHashMap<>();

    private final BackendServer server;
    /** Per account: its activities, newest first. */
    private final Map<Long, JsonArray> activities = new HashMap<>();
    /** Per account: the kinds of push it blocks. */
    private final Map<Long, JsonObject> blocks = new HashMap<>();

    ActivitiesRoutes(BackendServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        server.route("GET", "/api/v2/activities", true, c -> page("activities", newestFirst(c.session.accountId)));
        server.route("GET", "/api/v2/new_activities/total_count", true, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("total_count", server.data(c).unreadActivities);
            return ok(out);
        });
        server.route("POST", "/api/v2/new_activities/mark_as_seen", true, c -> {
            server.data(c).unreadActivities = 0;
            return noContent();
        });
        server.route("POST", "/api/v2/activities/([^/]+)/mark_as_seen", true, this::markSeen);
        server.route("GET", "/api/v1/notification_blocks", true, c -> {
            JsonObject out = new JsonObject();
            out.add("notification_blocks", blocksOf(c.session.accountId));
            return ok(out);
        });
        server.route("POST", "/api/v1/notification_blocks", true, c -> {
            JsonObject sent = c.bodyObject().getAsJsonObject("notification_blocks");
            if (sent == null) return error(422, "notification_blocks are needed");
            JsonObject kept = blocksOf(c.session.accountId);
            for (String kind : BLOCK_KINDS) {
                if (sent.has(kind)) kept.addProperty(kind, sent.get(kind).getAsBoolean());
            }
            return noContent();
        });
    }

    /**
     * Adds an activity for account {@code accountId}: what account {@code byAccountId} did ({@code text}, e.g.
     * "Bob liked your post") and the deep link it opens ({@code action}, e.g. "/posts/12"). Other areas' routes call
     * it when another account likes, comments on or asks to befriend the account's things.
     */
    static JsonObject addActivity(BackendServer server, long accountId, long byAccountId, String text, String action) {
        JsonObject by = server.accounts.get(byAccountId);
        JsonObject activity = new JsonObject();
        activity.addProperty("id", String.valueOf(server.ids.getAndIncrement()));
        activity.addProperty("seen", false);
        activity.addProperty("text", text);
        activity.addProperty("happened_at", Instant.now().toString());
        activity.addProperty("action", action);
        JsonElement avatar = by == null ? null : by.get("avatar");
        activity.addProperty("image_url", avatar == null || avatar.isJsonNull() ? null
                : avatar.getAsJsonObject().getAsJsonObject("versions").getAsJsonObject("original").get("base_url").getAsString());
        activity.addProperty("user_id", byAccountId);
        BY_SERVER.get(server).kept(accountId).add(activity);
        server.userData.get(accountId).unreadActivities++;
        return activity;
    }

    /** Account {@code byAccountId} did something to a post ({@code did}, e.g. "liked your post"): an activity for its author, unless it is theirs. */
    static void onPost(BackendServer server, JsonObject post, long byAccountId, String did) {
        long author = post.getAsJsonObject("author").get("id").getAsLong();
        if (author == byAccountId || !server.userData.containsKey(author)) return;
        addActivity(server, author, byAccountId, name(server, byAccountId) + " " + did, "/posts/" + post.get("id").getAsString());
    }

    /** The display name of account {@code id}, as an activity's text names it. */
    static String name(BackendServer server, long id) {
        JsonElement name = server.accounts.get(id).get("display_name");
        return name == null || name.isJsonNull() ? "" : name.getAsString();
    }

    /** A copy of the activities kept for the account with this e-mail. */
    public static JsonArray activities(BackendServer server, String email) {
        synchronized (server) {
            return BY_SERVER.get(server).newestFirst(id(server, email)).deepCopy();
        }
    }

    /** How many activities the account with this e-mail has had since it last opened them. */
    public static int newActivities(BackendServer server, String email) {
        synchronized (server) {
            return server.userData.get(id(server, email)).unreadActivities;
        }
    }

    /** A copy of the push kinds the account with this e-mail blocks. */
    public static JsonObject notificationBlocks(BackendServer server, String email) {
        synchronized (server) {
            return BY_SERVER.get(server).blocksOf(id(server, email)).deepCopy();
        }
    }

    /** A copy of the device tokens the account with this e-mail registered. */
    public static JsonArray deviceTokens(BackendServer server, String email) {
        synchronized (server) {
            return server.userData.get(id(server, email)).deviceTokens.deepCopy();
        }
    }

    private static long id(BackendServer server, String email) {
        return server.accountByEmail(email).get("id").getAsLong();
    }

    private Reply markSeen(Call c) {
        for (JsonElement activity : kept(c.session.accountId)) {
            if (activity.getAsJsonObject().get("id").getAsString().equals(c.path(1))) {
                activity.getAsJsonObject().addProperty("seen", true);
                return noContent();
            }
        }
        return error(404, "no such activity");
    }

    /** The account's activities, oldest first. */
    private JsonArray kept(long accountId) {
        return activities.computeIfAbsent(accountId, id -> new JsonArray());
    }

    /** The account's activities, newest first. */
    private JsonArray newestFirst(long accountId) {
        JsonArray kept = kept(accountId);
        JsonArray out = new JsonArray();
        for (int i = kept.size() - 1; i >= 0; i--) out.add(kept.get(i));
        return out;
    }

    private JsonObject blocksOf(long accountId) {
        return blocks.computeIfAbsent(accountId, id -> {
            JsonObject none = new JsonObject();
            for (String kind : BLOCK_KINDS) none.addProperty(kind, false);
            return none;
        });
    }
}
