// STAND-IN: not part of the app. The comments' part of the backend stand-in (see BackendServer): comments on
// posts ("posts") and archive files ("files"), their replies, likes and reports, and the sticker packs comments
// send (the data file's "sticker_packs" member).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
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
import static stubs.backend.BackendServer.string;

/**
 * Comments are kept as written (author id, content, sticker, GIFs, mentions), newest first per commented asset
 * ("type/id") and per comment for its replies; what a viewer sees (like count, whether they liked it, replies
 * count) is worked out when it is served.
 */
public final class CommentsRoutes {

    private final BackendServer server;
    /** Per "type/id": its comments; per comment id: its replies; both newest first. */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<Long, List<JsonObject>> replies = new HashMap<>();
    /** Per comment id: the accounts that like it. */
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    /** Reports as sent. */
    private final JsonArray reports = new JsonArray();

    CommentsRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v2/([a-z_]+)/(\\d+)/comments", true,
                c -> FriendsRoutes.page(c, "comments", list(comments, c.path(1) + "/" + c.path(2)), comment -> view(c, comment)));
        server.route("POST", "/api/v1/([a-z_]+)/(\\d+)/comments", true, c -> create(c, null));
        server.route("POST", "/api/v2/([a-z_]+)/(\\d+)/comments/(\\d+)/replies", true,
                c -> comment(c, 3, parent -> create(c, parent)));
        server.route("GET", "/api/v2/comments/(\\d+)/replies", true,
                c -> comment(c, 1, comment -> FriendsRoutes.page(c, "replies", list(replies, id(comment)), reply -> view(c, reply))));
        server.route("GET", "/api/v2/comments/(\\d+)", true, c -> comment(c, 1, comment -> wrap("comment", view(c, comment))));
        server.route("PATCH", "/api/v2/comments/(\\d+)", true, c -> own(c, comment -> {
            comment.addProperty("content", string(c.bodyObject(), "content"));
            comment.addProperty("edited", true);
            write(comment, c.bodyObject());
            return wrap("comment", view(c, comment));
        }));
        server.route("DELETE", "/api/v1/comments/(\\d+)", true, c -> own(c, comment -> {
            if (comment.has("parent_id")) list(replies, comment.get("parent_id").getAsLong()).remove(comment);
            else list(comments, string(comment, "asset")).remove(comment);
            count(string(comment, "asset"), -1);
            return noContent();
        }));
        server.route("POST", "/api/v1/comments/(\\d+)/reports", true, c -> comment(c, 1, comment -> FeedRoutes.report(server, c, reports, "Comment", id(comment))));
        for (String method : new String[]{"POST", "DELETE"}) {
            server.route(method, "/api/v1/comments/(\\d+)/like", true, c -> comment(c, 1, comment -> {
                Set<Long> liking = likes.computeIfAbsent(id(comment), k -> new LinkedHashSet<>());
                if (c.method.equals("POST")) liking.add(c.session.accountId);
                else liking.remove(c.session.accountId);
                return noContent();
            }));
        }
        server.route("GET", "/api/v2/account/likes", true, c -> {
            if (!"Comment".equals(c.query.get("likeable_type"))) return server.pass(c, 2);
            return wrap("likes", FeedRoutes.likesBy(likes, c.session.accountId, "Comment"));
        });
        server.route("GET", "/api/v1/sticker_packs", true, c -> wrap("sticker_packs", server.array("sticker_packs")));
    }

    // ---- what tests read ----

    /** The comments (not replies) kept on an asset ("posts/12"), newest first, as kept. */
    public synchronized List<JsonObject> kept(String asset) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comment : list(comments, asset)) out.add(comment.deepCopy());
        return out;
    }

    /** The comment with this content, wherever it is kept, or null. */
    public synchronized JsonObject find(String content) {
        for (JsonObject comment : all()) if (content.equals(string(comment, "content"))) return comment.deepCopy();
        return null;
    }

    /** How many accounts like a comment. */
    public synchronized int likes(long commentId) {
        return likes.getOrDefault(commentId, Set.of()).size();
    }

    /** The ids of the comments reported, in order. */
    public synchronized List<Long> reported() {
        List<Long> out = new ArrayList<>();
        for (JsonElement report : reports) out.add(report.getAsJsonObject().get("reportable_id").getAsLong());
        return out;
    }

    // ---- routes ----

    /** A new comment on the path's asset, or a reply to [parent]; one with no text, sticker, GIF or image is refused. */
    private Reply create(Call c, JsonObject parent) {
        JsonObject body = c.bodyObject();
        String content = string(body, "content");
        if ((content == null || content.isBlank()) && string(body, "sticker_id") == null && !has(body, "gif_ids") && !has(body, "images")) {
            return error(422, "a comment needs content");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", server.ids.getAndIncrement());
        comment.addProperty("asset", c.path(1) + "/" + c.path(2));
        comment.addProperty("author_id", c.session.accountId);
        comment.addProperty("content", content == null ? "" : content);
        comment.addProperty("published_at", Instant.now().toString());
        comment.addProperty("media_type", string(body, "media_type"));
        write(comment, body);
        comment.add("sticker", sticker(string(body, "sticker_id")));
        JsonArray gifs = new JsonArray();
        for (JsonElement gif : array(body, "gif_ids")) gifs.add(gif(gif.getAsString()));
        comment.add("gifs", gifs);
        JsonArray images = new JsonArray();
        for (JsonElement image : array(body, "images")) images.add(server.feed.image(image.getAsString()));
        comment.add("images", images);
        comment.add("videos", new JsonArray());
        comment.add("external_links", new JsonArray());
        if (parent != null) {
            comment.addProperty("parent_id", id(parent));
            list(replies, id(parent)).add(0, comment);
        } else {
            list(comments, string(comment, "asset")).add(0, comment);
        }
        count(string(comment, "asset"), 1);
        JsonObject post = parent == null && c.path(1).equals("posts") ? server.feed.post(Long.parseLong(c.path(2))) : null;
        if (post != null) ActivitiesRoutes.onPost(server, post, c.session.accountId, "commented on your post");
        return wrap("comment", view(c, comment));
    }

    /** The comment of the path's group [group], or 404. */
    private Reply comment(Call c, int group, Function<JsonObject, Reply> handler) {
        long id = Long.parseLong(c.path(group));
        for (JsonObject comment : all()) if (id(comment) == id) return handler.apply(comment);
        return error(404, "no such comment");
    }

    /** The caller's own comment of the path, or 403. */
    private Reply own(Call c, Function<JsonObject, Reply> handler) {
        return comment(c, 1, comment -> comment.get("author_id").getAsLong() == c.session.accountId
                ? handler.apply(comment) : error(403, "not your comment"));
    }

    /** The mentions and hashtags of a written text: each mentioned user's "@name" and each "#tag" with where it stands. */
    private void write(JsonObject comment, JsonObject body) {
        String content = string(comment, "content");
        JsonArray mentions = new JsonArray();
        for (JsonElement user : array(body, "mentions")) {
            JsonObject account = server.accounts.get(user.getAsLong());
            int at = account == null ? -1 : content.indexOf("@" + string(account, "display_name"));
            if (at < 0) continue;
            JsonObject mention = new JsonObject();
            mention.addProperty("user_id", user.getAsLong());
            JsonArray indices = new JsonArray();
            indices.add(at);
            indices.add(at + 1 + string(account, "display_name").length());
            mention.add("indices", indices);
            mentions.add(mention);
        }
        comment.add("mentions", mentions);
        comment.add("hashtags", FeedRoutes.hashtags(content));
    }

    /** The comment as the caller sees it: its author, likes and replies count. */
    private JsonObject view(Call c, JsonObject comment) {
        JsonObject out = comment.deepCopy();
        out.add("author", FeedRoutes.author(server.accounts.get(comment.get("author_id").getAsLong())));
        Set<Long> liking = likes.getOrDefault(id(comment), Set.of());
        out.addProperty("likes_count", liking.size());
        out.addProperty("liked", liking.contains(c.session.accountId));
        out.addProperty("replies_count", list(replies, id(comment)).size());
        return out;
    }

    /** Follows a comment added to (+1) or taken from (-1) a post on the post's comment count. */
    private void count(String asset, int change) {
        JsonObject post = asset.startsWith("posts/") ? server.feed.post(Long.parseLong(asset.substring(6))) : null;
        if (post != null) post.addProperty("comments_count", post.get("comments_count").getAsInt() + change);
    }

    /** The sticker with this id in the data file's packs, or null. */
    private JsonElement sticker(String id) {
        for (JsonElement pack : server.array("sticker_packs")) {
            for (JsonElement sticker : pack.getAsJsonObject().getAsJsonArray("stickers")) {
                if (sticker.getAsJsonObject().get("id").getAsString().equals(id)) return sticker;
            }
        }
        return null;
    }

    /** A GIF of the data file's "gifs" as a comment shows it: its original image (the GIF's own "url" is its page). */
    private JsonObject gif(String id) {
        JsonObject version = new JsonObject();
        for (JsonElement gif : server.array("gifs")) {
            if (!gif.getAsJsonObject().get("id").getAsString().equals(id)) continue;
            version.addProperty("base_url", string(gif.getAsJsonObject().getAsJsonObject("images").getAsJsonObject("original"), "url"));
            version.addProperty("extension", "gif");
        }
        JsonObject versions = new JsonObject();
        versions.add("original", version);
        JsonObject webp = new JsonObject();
        webp.add("versions", versions);
        JsonObject out = new JsonObject();
        out.add("webp", webp);
        return out;
    }

    private List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> list : comments.values()) out.addAll(list);
        for (List<JsonObject> list : replies.values()) out.addAll(list);
        return out;
    }

    private static <K> List<JsonObject> list(Map<K, List<JsonObject>> map, K key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static boolean has(JsonObject body, String name) {
        return array(body, name).size() > 0;
    }

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    private static long id(JsonObject comment) {
        return comment.get("id").getAsLong();
    }

    private static Reply wrap(String name, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return ok(out);
    }
}
