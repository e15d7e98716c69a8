// STAND-IN: not part of the app. The Disciple backend's conversation routes (conversations, their messages and
// read marks) for the app's ConversationServiceRetrofit; a message created is published on the updates channel
// of each other member, as the backend does through its realtime service. Added to BackendServer by its constructor.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;

/** What the conversation routes keep: conversations with their members, messages and each member's read mark. */
final class ChatRoutes {

    static final class Conversation {
        long id;
        final List<Long> members = new ArrayList<>();
        /** Oldest first. */
        final List<JsonObject> messages = new ArrayList<>();
        /** Member id to the id of the last message they read. */
        final Map<Long, Long> lastRead = new HashMap<>();
    }

    private final BackendServer backend;
    private final FriendsRoutes friends;
    private final Map<Long, Conversation> conversations = new LinkedHashMap<>();

    /** Where updates for a channel go (the realtime service); by default nowhere. */
    static BiConsumer<String, JsonObject> realtime = (channel, message) -> { };

    ChatRoutes(BackendServer backend, FriendsRoutes friends) {
        this.backend = backend;
        this.friends = friends;
        backend.route("GET", "/api/v1/conversations", true, c -> {
            List<Conversation> mine = new ArrayList<>();
            for (Conversation conversation : conversations.values()) if (conversation.members.contains(me(c))) mine.add(conversation);
            mine.sort((a, b) -> Long.compare(lastId(b), lastId(a)));
            return FriendsRoutes.page(c, "conversations", mine, conversation -> render(me(c), conversation));
        });
        backend.route("POST", "/api/v1/conversations", true, c -> {
            List<Long> members = new ArrayList<>();
            members.add(me(c));
            JsonElement recipients = c.bodyObject().get("recipient_ids");
            if (recipients != null && recipients.isJsonArray()) {
                for (JsonElement id : recipients.getAsJsonArray()) if (!members.contains(id.getAsLong())) members.add(id.getAsLong());
            }
            if (members.size() < 2) return error(422, "recipients are needed");
            for (long id : members) {
                if (!backend.accounts.containsKey(id)) return error(404, "recipient does not exist");
                if (friends.blocked(id, me(c)) || friends.blocked(me(c), id)) return error(422, "recipient is ignored");
            }
            Conversation conversation = null;
            for (Conversation existing : conversations.values()) {
                if (existing.members.size() == members.size() && existing.members.containsAll(members)) conversation = existing;
            }
            if (conversation == null) {
                conversation = new Conversation();
                conversation.id = backend.ids.getAndIncrement();
                conversation.members.addAll(members);
                conversations.put(conversation.id, conversation);
            }
            return conversation(me(c), conversation);
        });
        backend.route("GET", "/api/v1/conversations/(\\d+)", true, c -> {
            Conversation conversation = mine(c);
            return conversation == null ? error(404, "no such conversation") : conversation(me(c), conversation);
        });
        backend.route("GET", "/api/v1/conversations/(\\d+)/messages", true, c -> {
            Conversation conversation = mine(c);
            if (conversation == null) return error(404, "no such conversation");
            // Newest first, as the chat lists them from its bottom up; the next page holds older ones
            List<JsonObject> newestFirst = new ArrayList<>(conversation.messages);
            java.util.Collections.reverse(newestFirst);
            return FriendsRoutes.page(c, "messages", newestFirst, message -> message(me(c), message));
        });
        backend.route("POST", "/api/v1/conversations/(\\d+)/messages", true, c -> {
            Conversation conversation = mine(c);
            if (conversation == null) return error(404, "no such conversation");
            String content = BackendServer.string(c.bodyObject(), "content");
            if (content == null || content.isBlank()) return error(422, "content can't be blank");
            JsonObject message = new JsonObject();
            message.addProperty("id", backend.ids.getAndIncrement());
            message.addProperty("conversation_id", conversation.id);
            message.addProperty("content", content);
            message.addProperty("sent_at", Instant.now().toString());
            message.addProperty("author_id", me(c));
            conversation.messages.add(message);
            conversation.lastRead.put(me(c), message.get("id").getAsLong());
            for (long member : conversation.members) {
                unread(member);
                if (member != me(c)) publish(member, "message", message(member, message));
            }
            JsonObject out = new JsonObject();
            out.add("message", message(me(c), message));
            return ok(out);
        });
        backend.route("POST", "/api/v1/messages/(\\d+)/mark_as_read", true, c -> {
            long id = Long.parseLong(c.path(1));
            for (Conversation conversation : conversations.values()) {
                for (JsonObject message : conversation.messages) {
                    if (message.get("id").getAsLong() == id && conversation.members.contains(me(c))) {
                        conversation.lastRead.merge(me(c), id, Math::max);
                        unread(me(c));
                        return noContent();
                    }
                }
            }
            return error(404, "no such message");
        });
    }

    /** The messages of the conversation between exactly these accounts, oldest first (empty if there is none). */
    List<String> messages(long... members) {
        List<String> out = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            boolean same = conversation.members.size() == members.length;
            for (long member : members) same &= conversation.members.contains(member);
            if (same) for (JsonObject message : conversation.messages) out.add(message.get("content").getAsString());
        }
        return out;
    }

    // ---- helpers ----

    private BackendServer.Reply conversation(long viewer, Conversation conversation) {
        JsonObject out = new JsonObject();
        out.add("conversation", render(viewer, conversation));
        return ok(out);
    }

    private JsonObject render(long viewer, Conversation conversation) {
        JsonObject out = new JsonObject();
        out.addProperty("id", conversation.id);
        JsonArray memberships = new JsonArray();
        for (long member : conversation.members) {
            JsonObject membership = new JsonObject();
            Long read = conversation.lastRead.get(member);
            if (read == null) membership.add("last_read_message_id", JsonNull.INSTANCE);
            else membership.addProperty("last_read_message_id", read);
            membership.add("user", friends.view(viewer, member));
            memberships.add(membership);
        }
        out.add("memberships", memberships);
        int last = conversation.messages.size() - 1;
        out.add("last_message", last < 0 ? JsonNull.INSTANCE : message(viewer, conversation.messages.get(last)));
        return out;
    }

    private JsonObject message(long viewer, JsonObject message) {
        JsonObject out = message.deepCopy();
        out.remove("author_id");
        out.add("author", friends.view(viewer, message.get("author_id").getAsLong()));
        return out;
    }

    /** Counts the account's unread messages (kept for its start-up answer) and publishes the new counts (also when its friend requests change). */
    void unread(long account) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (!conversation.members.contains(account)) continue;
            long read = conversation.lastRead.getOrDefault(account, 0L);
            for (JsonObject message : conversation.messages) if (message.get("id").getAsLong() > read) count++;
        }
        BackendServer.UserData data = backend.userData.get(account);
        data.unreadMessages = count;
        JsonObject counts = new JsonObject();
        counts.addProperty("unread_messages_count", count);
        counts.addProperty("friend_requests_count", data.friendRequests.size());
        counts.addProperty("new_activities_count", data.unreadActivities);
        publish(account, "notification_counts", counts);
    }

    private void publish(long account, String type, JsonObject object) {
        JsonObject update = new JsonObject();
        update.addProperty("type", type);
        update.add("object", object);
        realtime.accept(channel(backend, "user_updates_" + account), update);
    }

    /** The realtime channel [name] under the prefix the configuration gives the app. */
    static String channel(BackendServer backend, String name) {
        JsonElement configuration = backend.content.get("configuration");
        JsonElement pubnub = configuration == null ? null : configuration.getAsJsonObject().get("pubnub");
        String prefix = pubnub == null ? "" : BackendServer.string(pubnub.getAsJsonObject(), "prefix");
        return (prefix == null ? "" : prefix) + name;
    }

    private Conversation mine(Call c) {
        Conversation conversation = conversations.get(Long.parseLong(c.path(1)));
        return conversation != null && conversation.members.contains(me(c)) ? conversation : null;
    }

    private static long lastId(Conversation conversation) {
        int last = conversation.messages.size() - 1;
        return last < 0 ? conversation.id : conversation.messages.get(last).get("id").getAsLong();
    }

    private static long me(Call c) {
        return c.session.accountId;
    }
}
