// STAND-IN: not part of the app. The Disciple backend's friends routes (accounts seen by another user,
// friendships, friend requests, follows, blocks and the friends / followers / followed-users lists), for the
// app's FriendAccountServiceRetrofit, FriendRequestsServiceRetrofit, SolmeRiaServiceRetrofit and the friend
// routes of ConversationServiceRetrofit. Added to BackendServer by its constructor.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;

/** What the friends routes keep: friendships, follows and blocks by account id; pending requests in each receiver's UserData. */
final class FriendsRoutes {

    /** Rows a list answers at once; {@code meta.next} names the next page. */
    static final int PAGE_SIZE = 20;

    private final BackendServer backend;
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    /** Follower id to the ids of the users they follow. */
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    /** Account id to the ids of the users it blocked. */
    private final Map<Long, Set<Long>> blocks = new HashMap<>();

    FriendsRoutes(BackendServer backend) {
        this.backend = backend;
        backend.route("GET", "/api/v1/accounts/(\\d+)", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!backend.accounts.containsKey(id) || blocked(id, me(c))) return error(404, "no such user");
            return BackendServer.user(view(me(c), id));
        });
        backend.route("GET", "/api/v1/accounts", true, c -> search(c, c.query.getOrDefault("query", "")));
        // The users a comment or post can mention: the same search, by display name
        backend.route("GET", "/api/v2/users/mentionables", true, c -> search(c, c.query.getOrDefault("display_name", "")));
        backend.route("GET", "/api/v1/friendships", true, c -> {
            String query = c.query.getOrDefault("query", "").toLowerCase();
            List<Long> found = new ArrayList<>();
            for (long id : set(friends, me(c))) if (name(id).toLowerCase().contains(query)) found.add(id);
            Reply reply = page(c, "friendships", found, id -> {
                JsonObject friendship = new JsonObject();
                friendship.add("friend", view(me(c), id));
                return friendship;
            });
            reply.json.getAsJsonObject().addProperty("total_count", found.size());
            return reply;
        });
        // Ends the friendship with the user, or the one the caller asked them for
        backend.route("DELETE", "/api/v1/friendships/(\\d+)", true, c -> {
            long id = Long.parseLong(c.path(1));
            JsonObject asked = pending(me(c), id);
            if (asked != null) remove(asked);
            else if (set(friends, me(c)).contains(id)) unfriend(me(c), id);
            else return error(404, "not friends");
            return noContent();
        });
        backend.route("GET", "/api/v1/friend_requests", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement r : backend.userData.get(me(c)).friendRequests) out.add(request(me(c), r.getAsJsonObject()));
            return BackendServer.page("friend_requests", out);
        });
        backend.route("POST", "/api/v1/friend_requests", true, c -> {
            String receiver = BackendServer.string(c.bodyObject(), "receiver_id");
            long id = receiver == null ? 0 : Long.parseLong(receiver);
            if (!backend.accounts.containsKey(id)) return error(404, "no such user");
            if (id == me(c)) return error(422, "cannot be self");
            if (blocked(id, me(c)) || blocked(me(c), id)) return error(422, "user is ignored");
            if (set(friends, me(c)).contains(id) || pending(me(c), id) != null || pending(id, me(c)) != null) {
                return error(422, "friend request already exists");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", backend.ids.getAndIncrement());
            request.addProperty("sender_id", me(c));
            request.addProperty("receiver_id", id);
            backend.userData.get(id).friendRequests.add(request);
            backend.chat.unread(id);
            ActivitiesRoutes.addActivity(backend, id, me(c), name(me(c)) + " sent you a friend request", "/users/" + me(c));
            JsonObject out = new JsonObject();
            out.add("friend_request", request(me(c), request));
            return ok(out);
        });
        // A request's routes name it by its id or by the other user's id (the app sends the user's).
        backend.route("DELETE", "/api/v1/friend_requests/(\\d+)", true, c -> {
            JsonObject request = find(c, false);
            if (request == null) return error(404, "no such friend request");
            remove(request);
            return noContent();
        });
        backend.route("POST", "/api/v1/friend_requests/(\\d+)/accept", true, c -> {
            JsonObject request = find(c, true);
            if (request == null) return error(404, "no such friend request");
            remove(request);
            long sender = request.get("sender_id").getAsLong();
            set(friends, sender).add(me(c));
            set(friends, me(c)).add(sender);
            counts(sender);
            counts(me(c));
            return noContent();
        });
        backend.route("POST", "/api/v1/friend_requests/(\\d+)/ignore", true, c -> {
            JsonObject request = find(c, true);
            if (request == null) return error(404, "no such friend request");
            remove(request);
            return noContent();
        });
        backend.route("POST", "/api/v2/users/(\\d+)/follow", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!backend.accounts.containsKey(id) || id == me(c)) return error(422, "cannot follow this user");
            set(follows, me(c)).add(id);
            counts(id);
            counts(me(c));
            return noContent();
        });
        backend.route("DELETE", "/api/v2/users/(\\d+)/follow", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!set(follows, me(c)).remove(id)) return error(404, "not following");
            counts(id);
            counts(me(c));
            return noContent();
        });
        backend.route("POST", "/api/v2/users/(\\d+)/block", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!backend.accounts.containsKey(id)) return error(422, "must be user");
            if (id == me(c)) return error(422, "cannot be self");
            set(blocks, me(c)).add(id);
            unfriend(me(c), id);
            set(follows, me(c)).remove(id);
            set(follows, id).remove(me(c));
            for (JsonObject request : new JsonObject[]{pending(me(c), id), pending(id, me(c))}) {
                if (request != null) remove(request);
            }
            counts(id);
            counts(me(c));
            return noContent();
        });
        backend.route("GET", "/api/v2/users/(\\d+)/(friends|followers|followed_users)", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!backend.accounts.containsKey(id)) return error(404, "no such user");
            List<Long> users = new ArrayList<>();
            switch (c.path(2)) {
                case "friends": users.addAll(set(friends, id)); break;
                case "followed_users": users.addAll(set(follows, id)); break;
                default: for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) if (e.getValue().contains(id)) users.add(e.getKey());
            }
            return page(c, "users", users, user -> view(me(c), user));
        });
    }

    // ---- what other areas read ----

    /** The account [id] as the account [viewer] sees it: its relationship, follow state and pending request. */
    JsonObject view(long viewer, long id) {
        JsonObject user = backend.accounts.get(id).deepCopy();
        user.addProperty("accepts_friends_requests", user.get("accepts_friend_requests").getAsBoolean());
        user.addProperty("relationship", relationship(viewer, id));
        user.addProperty("followed", set(follows, viewer).contains(id));
        user.addProperty("followable", viewer != id);
        JsonObject request = pending(viewer, id) != null ? pending(viewer, id) : pending(id, viewer);
        user.add("friend_request", request == null ? JsonNull.INSTANCE : request(viewer, request));
        return user;
    }

    boolean friends(long a, long b) {
        return set(friends, a).contains(b);
    }

    boolean blocked(long blocker, long id) {
        return set(blocks, blocker).contains(id);
    }

    // ---- helpers ----

    /** The users other than the caller whose name holds [text], those blocking the caller left out. */
    private Reply search(Call c, String text) {
        String query = text.toLowerCase();
        List<Long> found = new ArrayList<>();
        for (long id : backend.accounts.keySet()) {
            if (id != me(c) && !blocked(id, me(c)) && name(id).toLowerCase().contains(query)) found.add(id);
        }
        return page(c, "users", found, id -> view(me(c), id));
    }

    String relationship(long viewer, long id) {
        if (viewer == id) return "self";
        if (set(friends, viewer).contains(id)) return "friend";
        if (pending(id, viewer) != null) return "incoming_friend_request";
        if (pending(viewer, id) != null) return "outgoing_friend_request";
        return "no_relation";
    }

    /** A request as its two users see it: ids, state and both users in short. */
    private JsonObject request(long viewer, JsonObject request) {
        JsonObject out = new JsonObject();
        out.add("id", request.get("id"));
        out.addProperty("state", "pending");
        out.add("sender", shortUser(viewer, request.get("sender_id").getAsLong()));
        out.add("receiver", shortUser(viewer, request.get("receiver_id").getAsLong()));
        return out;
    }

    private JsonObject shortUser(long viewer, long id) {
        JsonObject account = backend.accounts.get(id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.add("display_name", account.get("display_name"));
        user.add("avatar", account.get("avatar"));
        user.add("verified", account.get("verified"));
        user.addProperty("accepts_friends_requests", account.get("accepts_friend_requests").getAsBoolean());
        user.addProperty("relationship", relationship(viewer, id));
        return user;
    }

    /** The pending request from [sender] to [receiver], or null. */
    private JsonObject pending(long sender, long receiver) {
        for (JsonElement r : backend.userData.get(receiver).friendRequests) {
            if (r.getAsJsonObject().get("sender_id").getAsLong() == sender) return r.getAsJsonObject();
        }
        return null;
    }

    /** The request the path names, by request id or by the other user's id; [incoming]: one sent to the caller. */
    private JsonObject find(Call c, boolean incoming) {
        long id = Long.parseLong(c.path(1));
        List<JsonObject> candidates = new ArrayList<>();
        for (BackendServer.UserData data : backend.userData.values()) {
            for (JsonElement r : data.friendRequests) candidates.add(r.getAsJsonObject());
        }
        for (JsonObject r : candidates) {
            long sender = r.get("sender_id").getAsLong();
            long receiver = r.get("receiver_id").getAsLong();
            boolean mine = incoming ? receiver == me(c) : sender == me(c);
            long other = incoming ? sender : receiver;
            if (mine && (r.get("id").getAsLong() == id || other == id)) return r;
        }
        return null;
    }

    /** Takes a pending request away; its receiver's unread counts (the requests it has) are published again. */
    private void remove(JsonObject request) {
        backend.userData.get(request.get("receiver_id").getAsLong()).friendRequests.remove(request);
        backend.chat.unread(request.get("receiver_id").getAsLong());
    }

    private void unfriend(long a, long b) {
        set(friends, a).remove(b);
        set(friends, b).remove(a);
        counts(a);
        counts(b);
    }

    /** Keeps the account's friend and follow counts as its profile shows them. */
    private void counts(long id) {
        JsonObject account = backend.accounts.get(id);
        int followers = 0;
        for (Set<Long> followed : follows.values()) if (followed.contains(id)) followers++;
        account.addProperty("friends_count", set(friends, id).size());
        account.addProperty("followers_count", followers);
        account.addProperty("followed_users_count", set(follows, id).size());
    }

    private String name(long id) {
        return ActivitiesRoutes.name(backend, id);
    }

    private static Set<Long> set(Map<Long, Set<Long>> map, long id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private static long me(Call c) {
        return c.session.accountId;
    }

    /** One page (query {@code page}, from 1) of [ids] rendered under [name], with the next page's URL in meta. */
    static <T> Reply page(Call c, String name, List<T> items, Function<T, JsonElement> render) {
        String asked = c.query.get("page");
        int page = asked == null || asked.isEmpty() ? 1 : Integer.parseInt(asked);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) out.add(render.apply(items.get(i)));
        JsonObject meta = new JsonObject();
        if (items.size() > page * PAGE_SIZE) {
            Map<String, String> query = new HashMap<>(c.query);
            query.put("page", String.valueOf(page + 1));
            StringBuilder next = new StringBuilder(c.path.group(0)).append('?');
            query.forEach((k, v) -> next.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
            meta.addProperty("next", next.substring(0, next.length() - 1));
        }
        JsonObject reply = new JsonObject();
        reply.add(name, out);
        reply.add("meta", meta);
        return ok(reply);
    }
}
