// STAND-IN: not part of the app. The backend's group routes (GroupsServiceRetrofit, MembersServiceRetrofit):
// a group, joining and leaving it, asking to join a closed one, its members and the requests its admins answer;
// and the one friend-request route that "add friend" on a member sends. Part of BackendServer.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Groups come from the data file's {@code groups}; memberships stay in each account's {@code groupKeys}. */
public final class GroupsRoutes {

    /** A page of members or requests. */
    static final int PAGE_SIZE = 20;

    private final BackendServer server;
    /** Pending requests to join, by group key: the accounts asking, oldest first. */
    private final Map<String, List<Long>> requests = new HashMap<>();

    GroupsRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v2/groups/([^/]+)", true, c -> {
            JsonObject group = group(c, c.path(1));
            if (group == null) return BackendServer.error(404, "no such group");
            JsonObject out = new JsonObject();
            out.add("group", group);
            return BackendServer.ok(out);
        });
        server.route("POST", "/api/v2/groups/([^/]+)/membership", true, this::join);
        server.route("DELETE", "/api/v2/groups/([^/]+)/membership", true, c -> {
            server.data(c).groupKeys.remove(c.path(1));
            return BackendServer.noContent();
        });
        server.route("DELETE", "/api/v2/groups/([^/]+)/membership_request", true, c -> {
            requesting(c.path(1)).remove(c.session.accountId);
            return BackendServer.noContent();
        });
        server.route("GET", "/api/v2/groups/([^/]+)/members", true, this::members);
        server.route("GET", "/api/v2/groups/([^/]+)/membership_requests", true, this::membershipRequests);
        server.route("POST", "/api/v2/groups/([^/]+)/membership_requests/([0-9]+)/(approve|ignore)(%20)?", true, this::answer);
    }

    /** Keys of the groups an account is in. */
    public synchronized List<String> groupsOf(String email) {
        long id = server.accountByEmail(email).get("id").getAsLong();
        List<String> out = new ArrayList<>();
        for (var g : server.array("groups")) {
            if (server.member(id, g.getAsJsonObject())) out.add(BackendServer.string(g.getAsJsonObject(), "key"));
        }
        return out;
    }

    /** E-mails of the accounts asking to join a group. */
    public synchronized List<String> requestsOf(String key) {
        List<String> out = new ArrayList<>();
        for (long id : requesting(key)) out.add(server.accounts.get(id).get("email").getAsString());
        return out;
    }

    /** Ids of the accounts that sent friend requests to this e-mail's account. */
    public synchronized List<Long> friendRequestsTo(String email) {
        List<Long> out = new ArrayList<>();
        for (var request : server.userData.get(server.accountByEmail(email).get("id").getAsLong()).friendRequests) {
            out.add(request.getAsJsonObject().get("sender_id").getAsLong());
        }
        return out;
    }

    private List<Long> requesting(String key) {
        return requests.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private JsonObject group(BackendServer.Call c, String key) {
        JsonObject group = server.group(c, key);
        if (group != null && requesting(key).contains(c.session.accountId)) group.addProperty("membership_status", "requested");
        return group;
    }

    /** An open group is joined at once; a closed one (private or secret) gets a request its admins answer. */
    private BackendServer.Reply join(BackendServer.Call c) {
        String key = c.path(1);
        JsonObject group = server.group(c, key);
        if (group == null) return BackendServer.error(404, "no such group");
        JsonObject out = new JsonObject();
        String type = BackendServer.string(group, "membership_type");
        if ("private".equals(type) || "secret".equals(type)) {
            if (!requesting(key).contains(c.session.accountId)) requesting(key).add(c.session.accountId);
            out.add("group_membership_request", request(c, group(c, key), server.account(c)));
        } else {
            if (!server.data(c).groupKeys.contains(key)) server.data(c).groupKeys.add(key);
            out.add("group_membership", server.group(c, key));
        }
        return BackendServer.ok(out);
    }

    private BackendServer.Reply members(BackendServer.Call c) {
        JsonObject group = server.group(c, c.path(1));
        if (group == null) return BackendServer.error(404, "no such group");
        JsonArray users = new JsonArray();
        for (JsonObject account : server.members(group)) users.add(participant(c, account));
        return page(c, "users", users);
    }

    private BackendServer.Reply membershipRequests(BackendServer.Call c) {
        String key = c.path(1);
        JsonObject group = server.group(c, key);
        if (group == null) return BackendServer.error(404, "no such group");
        if (!server.admin(c.session.accountId, group)) return BackendServer.error(403, "only the group's admins see its requests");
        JsonArray out = new JsonArray();
        for (long id : requesting(key)) out.add(request(c, group, server.accounts.get(id)));
        return page(c, "group_membership_requests", out);
    }

    private BackendServer.Reply answer(BackendServer.Call c) {
        String key = c.path(1);
        long userId = Long.parseLong(c.path(2));
        JsonObject group = server.group(c, key);
        if (group == null) return BackendServer.error(404, "no such group");
        if (!server.admin(c.session.accountId, group)) return BackendServer.error(403, "only the group's admins answer requests");
        if (!requesting(key).remove(userId)) return BackendServer.error(404, "no such request");
        if (c.path(3).equals("approve")) server.userData.get(userId).groupKeys.add(key);
        return BackendServer.noContent();
    }

    private JsonObject request(BackendServer.Call c, JsonObject group, JsonObject account) {
        JsonObject request = new JsonObject();
        request.add("group", group);
        request.add("user", participant(c, account));
        return request;
    }

    /** A user as the caller sees them (a name not chosen yet is empty). */
    JsonObject participant(BackendServer.Call c, JsonObject account) {
        JsonObject user = new JsonObject();
        for (String name : new String[]{"id", "avatar", "verified", "accepts_friend_requests",
                "friends_count", "followers_count", "followed_users_count", "posts_count"}) {
            user.add(name, account.get(name));
        }
        String displayName = BackendServer.string(account, "display_name");
        user.addProperty("display_name", displayName == null ? "" : displayName);
        long id = account.get("id").getAsLong();
        user.addProperty("relationship", server.friends.relationship(c.session.accountId, id));
        return user;
    }

    /** One page of [items], the next page's address in meta.next. */
    static BackendServer.Reply page(BackendServer.Call c, String name, JsonArray items) {
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) out.add(items.get(i));
        JsonObject meta = new JsonObject();
        if (items.size() > page * PAGE_SIZE) meta.addProperty("next", c.path.group(0) + "?page=" + (page + 1));
        JsonObject reply = new JsonObject();
        reply.add(name, out);
        reply.add("meta", meta);
        return BackendServer.ok(reply);
    }
}
