// STAND-IN: not part of the app. The video and live-stream part of the backend stand-in (see BackendServer):
// a video's address and its ad, live streams (those of the data file and those an artist's app creates),
// their states (a stream is "finished" once its artist's app says so on the realtime control channel) and viewer counts, and each stream's chat (chat sessions and their pings, messages, which are
// also published on the stream's channel through the realtime stand-in), and the media themselves as small
// placeholder files. Videos and live streams come from the data file's "media" member.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.file;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.string;

/**
 * Data file: {@code "media": {"videos": [{"id", "url", "ad": {"id", "url"}}], "livestreams": [{"id", "state",
 * "group_id", "url"}], "chat_size": n}}. A link that starts with "/" is served by this server ({@code /media/...}).
 * A stream's chat takes {@code chat_size} sessions at most (unlimited without it).
 */
public final class MediaRoutes {

    private final BackendServer server;
    /** Live streams by id: those of the data file and those created. */
    private final Map<Long, JsonObject> streams = new LinkedHashMap<>();
    /** Each stream's states in the order they were set, and its viewer counts in the order they were posted. */
    private final Map<Long, List<String>> states = new HashMap<>();
    private final Map<Long, List<Long>> viewers = new HashMap<>();
    /** Chat sessions (id to the account) and the pings each had. */
    private final Map<Long, Long> sessions = new HashMap<>();
    private final Map<Long, Integer> pings = new HashMap<>();
    /** Each stream's chat messages. */
    private final Map<Long, JsonArray> messages = new HashMap<>();
    /** The media files fetched, and the video addresses and ads asked for, in order. */
    private final List<String> fetched = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();

    MediaRoutes(BackendServer server) {
        this.server = server;
        RealtimeServer.heard = this::heard;
        server.route("GET", "/api/v1/videos/(\\d+)", true, c -> {
            asked.add(c.path.group(0));
            JsonObject video = video(c);
            return video == null ? error(404, "no such video") : ok(link(video));
        });
        server.route("GET", "/api/v1/videos/(\\d+)/ad", true, c -> {
            asked.add(c.path.group(0));
            JsonObject video = video(c);
            if (video == null || !video.has("ad")) return error(404, "no ad");
            JsonObject ad = new JsonObject();
            ad.add("id", video.getAsJsonObject("ad").get("id"));
            ad.add("presigned_playlist_url", link(video.getAsJsonObject("ad")));
            JsonObject out = new JsonObject();
            out.add("video_ad", ad);
            return ok(out);
        });
        server.route("POST", "/api/v2/livestreams", true, c -> {
            JsonObject stream = new JsonObject();
            stream.addProperty("id", server.ids.incrementAndGet());
            stream.addProperty("state", "created");
            stream.addProperty("broadcast_application_id", "broadcast-" + stream.get("id").getAsLong());
            stream.addProperty("group_id", string(c.bodyObject(), "group_id"));
            stream.addProperty("account_id", c.session.accountId);
            streams.put(stream.get("id").getAsLong(), stream);
            return livestream(stream);
        });
        server.route("GET", "/api/v2/livestreams/(\\d+)", true, c -> {
            JsonObject stream = stream(c);
            if (stream == null) return error(404, "no such stream");
            JsonObject out = stream.deepCopy();
            out.addProperty("view_application_id", "view-" + stream.get("id").getAsLong());
            out.add("resource_uri", link(stream));
            return livestream(out);
        });
        server.route("PUT", "/api/v2/livestreams/(\\d+)", true, this::state);
        server.route("PATCH", "/api/v2/livestreams/(\\d+)", true, this::state);
        server.route("POST", "/api/v2/livestreams/(\\d+)/viewers", true, c -> {
            if (stream(c) == null) return error(404, "no such stream");
            viewers.computeIfAbsent(Long.parseLong(c.path(1)), k -> new ArrayList<>())
                    .add(c.bodyObject().get("viewer_count").getAsLong());
            return noContent();
        });
        server.route("POST", "/api/v1/chat_sessions", true, c -> {
            JsonElement size = media().get("chat_size");
            if (size != null && sessions.size() >= size.getAsInt()) {
                return errors("chat_session", "unavailable");
            }
            long id = server.ids.incrementAndGet();
            sessions.put(id, c.session.accountId);
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            JsonObject out = new JsonObject();
            out.add("chat_session", session);
            return ok(out);
        });
        server.route("POST", "/api/v1/chat_sessions/(\\d+)/ping", true, c -> {
            long id = Long.parseLong(c.path(1));
            if (!sessions.containsKey(id)) return error(404, "no such chat session");
            pings.merge(id, 1, Integer::sum);
            return noContent();
        });
        server.route("GET", "/api/v2/livestreams/(\\d+)/messages", true, c -> {
            JsonObject out = new JsonObject();
            out.add("livestream_messages", messages(c));
            return ok(out);
        });
        server.route("POST", "/api/v2/livestreams/(\\d+)/messages", true, c -> {
            String content = string(c.bodyObject(), "content");
            if (content == null || content.isBlank()) return errors("content", "blank");
            JsonObject message = new JsonObject();
            message.addProperty("uuid", string(c.bodyObject(), "uuid"));
            message.add("author", FeedRoutes.author(server.account(c)));
            message.addProperty("content", content);
            message.addProperty("sent_at", Instant.now().toString());
            messages(c).add(message);
            JsonArray published = new JsonArray();
            published.add(message);
            JsonObject payload = new JsonObject();
            payload.add("message", published);
            ChatRoutes.realtime.accept(server.content.getOrDefault("configuration", new JsonObject()).getAsJsonObject()
                    .getAsJsonObject("pubnub").get("prefix").getAsString() + "livestreams." + c.path(1), payload);
            return noContent();
        });
        server.route("GET", "/media/([^/]+)", false, this::placeholder);
    }

    /** A message an artist's app published on the control channel: the stream it finishes or ends is "finished". */
    private synchronized void heard(String channel, JsonElement payload) {
        JsonObject control = payload.isJsonObject() ? payload.getAsJsonObject() : new JsonObject();
        String action = string(control, "action");
        String id = string(control, "stream_id");
        if (!channel.endsWith("control_v2") || id == null || !("FinishedStream".equals(action) || "EndStream".equals(action))) return;
        JsonObject stream = streams.get(Long.parseLong(id));
        if (stream == null || "finished".equals(string(stream, "state"))) return;
        stream.addProperty("state", "finished");
        states.computeIfAbsent(stream.get("id").getAsLong(), k -> new ArrayList<>()).add("finished");
    }

    /** The states the stream with [id] was set to, in order. */
    public synchronized List<String> states(long id) {
        return new ArrayList<>(states.getOrDefault(id, List.of()));
    }

    /** The viewer counts posted for the stream with [id], in order. */
    public synchronized List<Long> viewers(long id) {
        return new ArrayList<>(viewers.getOrDefault(id, List.of()));
    }

    /** The contents of the chat messages of the stream with [id], in order. */
    public synchronized List<String> chat(long id) {
        List<String> out = new ArrayList<>();
        messages.getOrDefault(id, new JsonArray()).forEach(m -> out.add(m.getAsJsonObject().get("content").getAsString()));
        return out;
    }

    /** The streams created by the app, in order. */
    public synchronized List<Long> created() {
        List<Long> out = new ArrayList<>();
        streams.forEach((id, stream) -> { if (stream.has("account_id")) out.add(id); });
        return out;
    }

    /** How many pings the chat sessions had in all. */
    public synchronized int pings() {
        return pings.values().stream().mapToInt(Integer::intValue).sum();
    }

    /** The media files fetched, in order. */
    public synchronized List<String> fetched() {
        return new ArrayList<>(fetched);
    }

    /** The video addresses and ads the app asked for (their paths), in order. */
    public synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    private JsonObject media() {
        JsonElement media = server.content.get("media");
        return media == null ? new JsonObject() : media.getAsJsonObject();
    }

    private JsonObject video(Call c) {
        for (JsonElement e : media().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.path(1))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject stream(Call c) {
        long id = Long.parseLong(c.path(1));
        if (!streams.containsKey(id) && media().has("livestreams")) {
            for (JsonElement e : media().getAsJsonArray("livestreams")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) streams.put(id, e.getAsJsonObject().deepCopy());
            }
        }
        return streams.get(id);
    }

    private JsonArray messages(Call c) {
        return messages.computeIfAbsent(Long.parseLong(c.path(1)), k -> new JsonArray());
    }

    /** [item]'s url, with this server's address when it starts with "/". */
    private JsonElement link(JsonObject item) {
        String url = item.has("url") ? item.get("url").getAsString() : "/media/" + item.get("id").getAsString() + ".mp4";
        return new com.google.gson.JsonPrimitive(url.startsWith("/") ? server.url() + url : url);
    }

    private Reply state(Call c) {
        JsonObject stream = stream(c);
        if (stream == null) return error(404, "no such stream");
        String state = string(c.bodyObject(), "state");
        stream.addProperty("state", state);
        String broadcast = string(c.bodyObject(), "broadcast_id");
        if (broadcast != null) stream.addProperty("broadcast_id", broadcast);
        states.computeIfAbsent(stream.get("id").getAsLong(), k -> new ArrayList<>()).add(state);
        return livestream(stream);
    }

    private static Reply livestream(JsonObject stream) {
        JsonObject out = new JsonObject();
        out.add("livestream", stream);
        return ok(out);
    }

    /** A refusal with the server's error keys: {"errors": {key: [value]}}. */
    private static Reply errors(String key, String value) {
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject errors = new JsonObject();
        errors.add(key, values);
        JsonObject out = new JsonObject();
        out.add("errors", errors);
        return new Reply(422, out);
    }

    private synchronized Reply placeholder(Call c) {
        fetched.add(c.path.group(0));
        return file("video/mp4", new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
    }
}
