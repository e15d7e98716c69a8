package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's search routes: the community's hashtags (data file member {@code hashtags}: text, count),
 * the hashtags each account follows, and people found by name among the accounts.
 */
final class SearchRoutes {

    /** The hashtags each account follows, by account id. */
    private final Map<Long, Set<String>> followed = new HashMap<>();

    SearchRoutes(BackendServer backend) {
        backend.route("GET", "/api/v2/hashtags", true, c -> {
            String text = c.query.getOrDefault("text", "").replace("#", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement tag : backend.array("hashtags")) {
                if (BackendServer.string(tag.getAsJsonObject(), "text").toLowerCase().startsWith(text)) found.add(tag);
            }
            return hashtags(found);
        });
        backend.route("GET", "/api/v2/followed_hashtags", true, c -> {
            JsonArray found = new JsonArray();
            for (JsonElement tag : backend.array("hashtags")) {
                if (following(c).contains(BackendServer.string(tag.getAsJsonObject(), "text"))) found.add(tag);
            }
            return hashtags(found);
        });
        backend.route("PUT", "/api/v2/hashtags/([^/]+)/follow", true, c -> {
            following(c).add(c.path(1));
            return BackendServer.noContent();
        });
        backend.route("DELETE", "/api/v2/hashtags/([^/]+)/follow", true, c -> {
            following(c).remove(c.path(1));
            return BackendServer.noContent();
        });
        backend.route("GET", "/api/v1/accounts", true, c -> {
            String query = c.query.getOrDefault("query", "").toLowerCase();
            JsonArray users = new JsonArray();
            for (JsonObject account : backend.accounts.values()) {
                String name = BackendServer.string(account, "display_name");
                if (account != backend.account(c) && name != null && name.toLowerCase().contains(query)) users.add(account);
            }
            return BackendServer.page("users", users);
        });
    }

    private Set<String> following(BackendServer.Call c) {
        return followed.computeIfAbsent(c.session.accountId, id -> new LinkedHashSet<>());
    }

    private static BackendServer.Reply hashtags(JsonArray found) {
        JsonObject out = new JsonObject();
        out.add("hashtags", found);
        return BackendServer.ok(out);
    }
}
