// STAND-IN: not part of the app. The articles' part of the backend stand-in (see BackendServer): an article's
// asset (the archive file it belongs to, with its like count), its page (HTML), and likes of archive files.
// Articles come from the data file's "articles" member: id, the archive file's id ("file_id"), title, body.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Route;

import static stubs.backend.ArchiveRoutes.member;
import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.file;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;

/** Likes are kept per archive file id: the accounts that like it. */
public final class ArticleRoutes {

    private final BackendServer server;
    private final Map<String, Set<Long>> likes = new HashMap<>();

    ArticleRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v2/articles/(\\d+)/asset", true, c -> {
            JsonObject article = article(c.path(1));
            JsonObject asset = article == null ? null : archiveFile(member(article, "file_id"));
            if (asset == null) return error(404, "no such article");
            asset.addProperty("likes_count", likes.getOrDefault(member(asset, "id"), Set.of()).size());
            JsonObject out = new JsonObject();
            out.add("asset", asset);
            return ok(out);
        });
        server.route("GET", "/api/v2/articles/(\\d+)/amp", true, c -> {
            JsonObject article = article(c.path(1));
            if (article == null) return error(404, "no such article");
            String html = "<html><head><title>" + member(article, "title") + "</title></head><body><h1>"
                    + member(article, "title") + "</h1>" + member(article, "body") + "</body></html>";
            return file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        server.route("POST", "/api/v1/files/(\\d+)/like", true, c -> {
            if (archiveFile(c.path(1)) == null) return error(404, "no such file");
            likes.computeIfAbsent(c.path(1), k -> new LinkedHashSet<>()).add(c.session.accountId);
            return noContent();
        });
        server.route("DELETE", "/api/v1/files/(\\d+)/like", true, c -> {
            likes.getOrDefault(c.path(1), new LinkedHashSet<>()).remove(c.session.accountId);
            return noContent();
        });
        server.route("GET", "/api/v2/account/likes", true, c -> "ArchiveFile".equals(c.query.get("likeable_type"))
                ? fileLikes(c) : next(c));
    }

    /** How many accounts like the archive file [id]. */
    public synchronized int likes(long id) {
        return likes.getOrDefault(String.valueOf(id), Set.of()).size();
    }

    private Reply fileLikes(Call c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<Long>> e : likes.entrySet()) {
            if (!e.getValue().contains(c.session.accountId) || !"ArchiveFile".equals(c.query.get("likeable_type"))) continue;
            JsonObject like = new JsonObject();
            like.addProperty("likeable_id", Long.parseLong(e.getKey()));
            like.addProperty("likeable_type", "ArchiveFile");
            out.add(like);
        }
        JsonObject body = new JsonObject();
        body.add("likes", out);
        return ok(body);
    }

    /** Likes of other kinds (posts, comments) are their areas': the next route for this path answers them. */
    private Reply next(Call c) {
        return server.pass(c, 1);
    }

    private JsonObject article(String id) {
        for (JsonElement e : server.array("articles")) if (id.equals(member(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject archiveFile(String id) {
        for (JsonElement e : server.array("archive_files")) {
            if (id != null && id.equals(member(e.getAsJsonObject(), "id"))) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }
}
