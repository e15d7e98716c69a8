// STAND-IN: not part of the app. The feed's part of the backend stand-in (see BackendServer): posts, walls,
// the one feed, hashtag feeds, likes, poll votes, share links, reports, post notification blocks, followed
// hashtags, link previews and upload parameters. Admin posts come from the data file's "posts" member.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.string;

/**
 * Posts are kept newest first, as written (author id, wall, content, images, poll...); what a viewer sees of a
 * post (like count, whether they liked it, votes) is worked out from the kept likes and votes when it is served.
 * Other areas find a post with {@link #post(long)} and add one with {@link #add(JsonObject)}.
 */
public final class FeedRoutes {

    /** Posts a page holds. */
    static final int PAGE_SIZE = 10;
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    private final BackendServer server;
    private final List<JsonObject> posts = new ArrayList<>();
    private boolean seeded;
    /** Per post id: the accounts that like it, in order. */
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    /** Per question id: the accounts that voted for it. */
    private final Map<Long, Set<Long>> votes = new HashMap<>();
    /** Per account: posts whose notifications it blocked, hashtags it follows. */
    private final Map<Long, Set<Long>> blocks = new HashMap<>();
    private final Map<Long, Set<String>> hashtags = new HashMap<>();
    /** Reports as sent. */
    final JsonArray reports = new JsonArray();
    /** The links whose preview was asked for, in order. */
    final List<String> linkPreviews = new ArrayList<>();

    FeedRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v2/recent_posts", true, c -> page(c, p -> server.data(c).groupKeys.contains(string(p, "wall"))));
        // Loading a wall's posts reads the wall: its unread count (start-up) starts again from now
        server.route("GET", "/api/v2/walls/([^/]+)/([^/]+)", true, c -> {
            if (server.group(c, c.path(1)) == null) return error(404, "no such wall");
            server.data(c).wallsRead.put(c.path(1), Instant.now());
            return page(c, p -> c.path(1).equals(string(p, "wall")));
        });
        server.route("GET", "/api/v2/users/(\\d+)/recent_posts", true,
                c -> page(c, p -> c.path(1).equals(p.getAsJsonObject("author").get("id").getAsString())));
        server.route("GET", "/api/v2/hashtags/([^/]+)/posts", true, c -> page(c, p -> tags(p).contains(c.path(1).toLowerCase())));
        server.route("POST", "/api/v1/posts", true, this::create);
        server.route("GET", "/api/v2/posts/(\\d+)", true, c -> post(c, post -> wrap("post", view(c, post))));
        server.route("PATCH", "/api/v2/posts/(\\d+)", true, c -> own(c, post -> {
            JsonObject body = c.bodyObject();
            post.addProperty("content", string(body, "content"));
            post.addProperty("edited", true);
            if (body.has("wall") && !string(body, "wall").isEmpty()) post.addProperty("wall", string(body, "wall"));
            post.add("hashtags", hashtags(string(body, "content")));
            return wrap("post", view(c, post));
        }));
        server.route("DELETE", "/api/v1/posts/(\\d+)", true, c -> own(c, post -> {
            posts.remove(post);
            return noContent();
        }));
        server.route("GET", "/api/v2/posts/(\\d+)/liking_users", true, c -> post(c, post -> {
            JsonArray users = new JsonArray();
            for (long id : likes.getOrDefault(id(post), Set.of())) users.add(author(server.accounts.get(id)));
            return BackendServer.page("users", users);
        }));
        server.route("POST", "/api/v1/posts/(\\d+)/like", true, c -> post(c, post -> {
            likes.computeIfAbsent(id(post), k -> new LinkedHashSet<>()).add(c.session.accountId);
            ActivitiesRoutes.onPost(server, post, c.session.accountId, "liked your post");
            return noContent();
        }));
        server.route("DELETE", "/api/v1/posts/(\\d+)/like", true, c -> post(c, post -> {
            likes.getOrDefault(id(post), new HashSet<>()).remove(c.session.accountId);
            return noContent();
        }));
        server.route("GET", "/api/v2/account/likes", true, c -> wrap("likes", likesBy(likes, c.session.accountId, "Post")));
        server.route("GET", "/api/v2/account/poll_votes", true, c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<Long, Set<Long>> e : votes.entrySet()) {
                if (!e.getValue().contains(c.session.accountId)) continue;
                JsonObject vote = new JsonObject();
                vote.addProperty("question_id", e.getKey());
                out.add(vote);
            }
            return wrap("votes", out);
        });
        server.route("POST", "/api/v1/polling/questions/(\\d+)/vote", true, c -> {
            long question = Long.parseLong(c.path(1));
            for (JsonObject post : posts()) {
                if (questionsOf(post).contains(question)) {
                    for (long q : questionsOf(post)) votes.getOrDefault(q, new HashSet<>()).remove(c.session.accountId);
                    votes.computeIfAbsent(question, k -> new HashSet<>()).add(c.session.accountId);
                    return wrap("poll", view(c, post).get("poll"));
                }
            }
            return error(404, "no such question");
        });
        server.route("POST", "/api/v1/posts/(\\d+)/post_share_links", true, c -> post(c, post -> {
            post.addProperty("share_links_count", post.get("share_links_count").getAsInt() + 1);
            JsonObject link = new JsonObject();
            link.addProperty("post_id", id(post));
            link.addProperty("code", "p" + id(post));
            link.addProperty("url", server.url() + "/posts/" + id(post));
            return wrap("post_share_link", link);
        }));
        server.route("POST", "/api/v1/posts/(\\d+)/reports", true, c -> post(c, post -> report(server, c, reports, "Post", id(post))));
        for (String method : new String[]{"GET", "POST", "DELETE"}) {
            server.route(method, "/api/v1/posts/(\\d+)/post_notification_block", true, c -> post(c, post -> {
                Set<Long> blocked = blocks.computeIfAbsent(c.session.accountId, k -> new HashSet<>());
                if (c.method.equals("POST")) blocked.add(id(post));
                if (c.method.equals("DELETE")) blocked.remove(id(post));
                JsonObject out = new JsonObject();
                out.addProperty("post_notification_block", blocked.contains(id(post)));
                return ok(out);
            }));
        }
        // Link previews asked for (the card itself goes out over the realtime service)
        server.route("POST", "/api/v2/external_links", true, c -> {
            String url = c.query.get("url");
            if (url == null || url.isBlank()) return error(422, "no url");
            linkPreviews.add(url);
            // The card goes out on the link's own channel, named from the MD5 of the URL the app asked for
            JsonObject card = new JsonObject();
            card.add("external_link", externalLink(url).get(0));
            ChatRoutes.realtime.accept(ChatRoutes.channel(server, "external_link_requests." + UploadRoutes.md5(url.getBytes(StandardCharsets.UTF_8))), card);
            return ok(card);
        });
        // Hashtags the account follows
        server.route("GET", "/api/v2/followed_hashtags", true, c -> {
            JsonArray out = new JsonArray();
            for (String tag : hashtags.getOrDefault(c.session.accountId, Set.of())) out.add(tag(tag));
            return wrap("hashtags", out);
        });
        server.route("GET", "/api/v2/hashtags", true, c -> {
            Set<String> found = new LinkedHashSet<>();
            String text = c.query.getOrDefault("text", "").replace("#", "").toLowerCase();
            for (JsonElement tag : server.array("hashtags")) found.add(BackendServer.string(tag.getAsJsonObject(), "text"));
            for (JsonObject post : posts()) found.addAll(tags(post));
            found.removeIf(tag -> !tag.startsWith(text));
            JsonArray out = new JsonArray();
            for (String tag : found) out.add(tag(tag));
            return wrap("hashtags", out);
        });
        for (String method : new String[]{"PUT", "DELETE"}) {
            server.route(method, "/api/v2/hashtags/([^/]+)/follow", true, c -> {
                Set<String> followed = hashtags.computeIfAbsent(c.session.accountId, k -> new LinkedHashSet<>());
                if (c.method.equals("PUT")) followed.add(c.path(1).toLowerCase());
                else followed.remove(c.path(1).toLowerCase());
                return noContent();
            });
        }
    }

    // ---- what other areas use ----

    /** The kept post with this id, or null. */
    public synchronized JsonObject post(long id) {
        for (JsonObject post : posts()) if (id(post) == id) return post;
        return null;
    }

    /** Keeps a post (newest first), giving it an id and the counters a post has when it has none. */
    synchronized JsonObject add(JsonObject post) {
        if (!post.has("id")) post.addProperty("id", server.ids.getAndIncrement());
        for (String counter : new String[]{"likes_count", "comments_count", "share_links_count"}) {
            if (!post.has(counter)) post.addProperty(counter, 0);
        }
        for (String list : new String[]{"images", "videos", "gifs", "mentions", "external_links"}) {
            if (!post.has(list)) post.add(list, new JsonArray());
        }
        for (String allowed : new String[]{"commentable", "likeable", "shareable", "commenting_enabled"}) {
            if (!post.has(allowed)) post.addProperty(allowed, true);
        }
        if (!post.has("published_at")) post.addProperty("published_at", Instant.now().toString());
        if (!post.has("hashtags")) post.add("hashtags", hashtags(string(post, "content")));
        posts().add(0, post);
        return post;
    }

    /** The newest post kept. */
    public synchronized JsonObject newest() {
        return posts().get(0);
    }

    /** Per group of the account: the posts other accounts wrote on its wall since the account last read it (or joined). */
    synchronized JsonObject unread(long accountId, BackendServer.UserData data) {
        JsonObject out = new JsonObject();
        for (JsonElement g : server.array("groups")) {
            String key = string(g.getAsJsonObject(), "key");
            if (!server.member(accountId, g.getAsJsonObject())) continue;
            Instant read = data.wallsRead.getOrDefault(key, data.joined);
            int count = 0;
            for (JsonObject post : posts()) {
                JsonObject author = post.getAsJsonObject("author");
                if (key.equals(string(post, "wall")) && (author == null || author.get("id").getAsLong() != accountId)
                        && Instant.parse(string(post, "published_at")).isAfter(read)) count++;
            }
            out.addProperty(key, count);
        }
        return out;
    }

    /** How many posts are kept. */
    public synchronized int count() {
        return posts().size();
    }

    /** The ids of the accounts that like a post, in order. */
    public synchronized Set<Long> likes(long postId) {
        return new LinkedHashSet<>(likes.getOrDefault(postId, Set.of()));
    }

    /** The links whose preview was asked for, in order. */
    public synchronized List<String> linkPreviews() {
        return new ArrayList<>(linkPreviews);
    }

    /** Whether an account voted for a poll's question. */
    public synchronized boolean voted(long questionId, long accountId) {
        return votes.getOrDefault(questionId, Set.of()).contains(accountId);
    }

    /** The hashtags an account follows. */
    public synchronized Set<String> followedHashtags(long accountId) {
        return new LinkedHashSet<>(hashtags.getOrDefault(accountId, Set.of()));
    }

    /** The account follows the hashtag, as it may have done on another device. */
    public synchronized void follow(long accountId, String hashtag) {
        hashtags.computeIfAbsent(accountId, k -> new LinkedHashSet<>()).add(hashtag);
    }

    // ---- routes ----

    private List<JsonObject> posts() {
        if (!seeded) {
            seeded = true;
            JsonArray admin = server.array("posts");
            for (int i = admin.size() - 1; i >= 0; i--) add(admin.get(i).getAsJsonObject().deepCopy());
        }
        return posts;
    }

    /** A page of the posts that [filter] keeps; `page` (from 1) in the query, `meta.next` names the next one. */
    private Reply page(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts()) if (filter.test(post)) found.add(post);
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) out.add(view(c, found.get(i)));
        JsonObject meta = new JsonObject();
        if (found.size() > page * PAGE_SIZE) {
            StringBuilder next = new StringBuilder(c.path.group(0)).append("?page=").append(page + 1);
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                if (!q.getKey().equals("page")) next.append('&').append(q.getKey()).append('=').append(q.getValue());
            }
            meta.addProperty("next", next.toString());
        } else {
            meta.add("next", JsonNull.INSTANCE);
        }
        JsonObject body = new JsonObject();
        body.add("posts", out);
        body.add("meta", meta);
        return ok(body);
    }

    private Reply create(Call c) {
        JsonObject body = c.bodyObject();
        String content = string(body, "content");
        JsonArray images = body.has("images") ? body.getAsJsonArray("images") : new JsonArray();
        JsonArray videos = body.has("videos") ? body.getAsJsonArray("videos") : new JsonArray();
        if ((content == null || content.isBlank()) && images.size() + videos.size() == 0 && !body.has("external_link_url")) {
            return error(422, "a post needs content");
        }
        String wall = string(body, "wall");
        if (wall == null || server.group(c, wall) == null) return error(422, "no such wall");
        JsonObject post = new JsonObject();
        post.addProperty("wall", wall);
        post.addProperty("content", content == null ? "" : content);
        post.add("author", author(server.account(c)));
        post.addProperty("subscriber_only", body.has("subscriber_only") && body.get("subscriber_only").getAsBoolean());
        JsonArray versions = new JsonArray();
        for (JsonElement image : images) versions.add(image(image.getAsString()));
        post.add("images", versions);
        JsonArray uploadedVideos = new JsonArray();
        for (JsonElement video : videos) uploadedVideos.add(video(video.getAsString()));
        post.add("videos", uploadedVideos);
        if (body.has("external_link_url")) post.add("external_links", externalLink(string(body, "external_link_url")));
        return wrap("post", view(c, add(post)));
    }

    /** The post of the path's number, or 404. */
    private Reply post(Call c, Function<JsonObject, Reply> handler) {
        JsonObject post = post(Long.parseLong(c.path(1)));
        return post == null ? error(404, "no such post") : handler.apply(post);
    }

    /** The caller's own post of the path, or 403. */
    private Reply own(Call c, Function<JsonObject, Reply> handler) {
        return post(c, post -> post.getAsJsonObject("author").get("id").getAsLong() == c.session.accountId
                ? handler.apply(post) : error(403, "not your post"));
    }

    /** The post as the caller sees it: like count and state, votes, its group. */
    private JsonObject view(Call c, JsonObject post) {
        JsonObject out = post.deepCopy();
        Set<Long> liking = likes.getOrDefault(id(post), Set.of());
        out.addProperty("likes_count", liking.size());
        out.addProperty("liked", liking.contains(c.session.accountId));
        if (out.has("poll")) {
            for (JsonElement q : out.getAsJsonObject("poll").getAsJsonArray("questions")) {
                Set<Long> voters = votes.getOrDefault(q.getAsJsonObject().get("id").getAsLong(), Set.of());
                q.getAsJsonObject().addProperty("votes_count", voters.size());
                q.getAsJsonObject().addProperty("voted", voters.contains(c.session.accountId));
            }
        }
        String wall = string(post, "wall");
        if (wall != null && server.group(c, wall) != null) out.add("group", server.group(c, wall));
        return out;
    }

    private static long id(JsonObject post) {
        return post.get("id").getAsLong();
    }

    private static List<Long> questionsOf(JsonObject post) {
        List<Long> out = new ArrayList<>();
        if (post.has("poll")) {
            for (JsonElement q : post.getAsJsonObject("poll").getAsJsonArray("questions")) out.add(q.getAsJsonObject().get("id").getAsLong());
        }
        return out;
    }

    private static Set<String> tags(JsonObject post) {
        Set<String> out = new HashSet<>();
        for (JsonElement tag : post.getAsJsonArray("hashtags")) out.add(tag.getAsJsonObject().get("text").getAsString().toLowerCase());
        return out;
    }

    /** The #tags of a text with where they stand. */
    static JsonArray hashtags(String content) {
        JsonArray out = new JsonArray();
        Matcher m = HASHTAG.matcher(content == null ? "" : content);
        while (m.find()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("text", m.group(1));
            JsonArray indices = new JsonArray();
            indices.add(m.start());
            indices.add(m.end());
            tag.add("indices", indices);
            out.add(tag);
        }
        return out;
    }

    private JsonObject tag(String text) {
        JsonObject tag = new JsonObject();
        tag.addProperty("text", text);
        int count = 0;
        for (JsonObject post : posts()) if (tags(post).contains(text)) count++;
        tag.addProperty("count", count);
        return tag;
    }

    /** What [accountId] likes of [likes] (per liked id, the accounts that like it), as the likes of [type] the app reads. */
    static JsonArray likesBy(Map<Long, Set<Long>> likes, long accountId, String type) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Set<Long>> e : likes.entrySet()) {
            if (!e.getValue().contains(accountId)) continue;
            JsonObject like = new JsonObject();
            like.addProperty("likeable_id", e.getKey());
            like.addProperty("likeable_type", type);
            out.add(like);
        }
        return out;
    }

    /** An author as posts and liker lists show one. */
    static JsonObject author(JsonObject account) {
        JsonObject author = new JsonObject();
        for (String key : new String[]{"id", "display_name", "avatar", "verified", "followed", "followable",
                "friends_count", "followers_count", "followed_users_count", "posts_count"}) {
            if (account.has(key)) author.add(key, account.get(key));
        }
        if (author.get("display_name") == null || author.get("display_name").isJsonNull()) author.addProperty("display_name", "");
        author.addProperty("accepts_friend_requests", true);
        author.addProperty("relationship", "no_relation");
        return author;
    }

    /** The versions of an uploaded image, kept at the stand-in's upload target. */
    JsonObject image(String key) {
        JsonObject version = new JsonObject();
        version.addProperty("base_url", server.uploads.url(key));
        version.addProperty("extension", "jpeg");
        version.addProperty("mime_type", "image/jpeg");
        JsonObject versions = new JsonObject();
        versions.add("original", version);
        JsonObject image = new JsonObject();
        image.addProperty("id", server.ids.getAndIncrement());
        image.add("versions", versions);
        return image;
    }

    /** An uploaded video, kept at the stand-in's upload target (no thumbnail is made). */
    private JsonObject video(String key) {
        JsonObject video = image(key);
        video.getAsJsonObject("versions").getAsJsonObject("original").addProperty("extension", "mp4");
        video.getAsJsonObject("versions").getAsJsonObject("original").addProperty("mime_type", "video/mp4");
        JsonObject dimensions = new JsonObject();
        dimensions.addProperty("width", 0);
        dimensions.addProperty("height", 0);
        video.add("thumbnail_dimensions", dimensions);
        return video;
    }

    /** The link's card: the data file's "links" entry for it (with or without its protocol), else its URL as title. */
    private JsonArray externalLink(String url) {
        JsonObject og = new JsonObject();
        for (JsonElement link : server.array("links")) {
            String known = string(link.getAsJsonObject(), "url");
            if (known != null && (url.equals(known) || known.endsWith("://" + url))) og = link.getAsJsonObject().deepCopy();
        }
        og.addProperty("url", url);
        if (!og.has("title")) og.addProperty("title", url);
        JsonObject link = new JsonObject();
        link.addProperty("canonical_url", url);
        link.add("og_metadata", og);
        JsonArray out = new JsonArray();
        out.add(link);
        return out;
    }

    /** Keeps the caller's report of the reportable thing in {@code into} and answers it. */
    static Reply report(BackendServer server, Call c, JsonArray into, String type, long id) {
        JsonObject report = new JsonObject();
        report.addProperty("id", server.ids.getAndIncrement());
        report.addProperty("author_id", c.session.accountId);
        report.addProperty("reportable_type", type);
        report.addProperty("reportable_id", id);
        report.addProperty("reason", string(c.bodyObject(), "reason"));
        into.add(report);
        return wrap("report", report);
    }

    private static Reply wrap(String name, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return ok(out);
    }
}
