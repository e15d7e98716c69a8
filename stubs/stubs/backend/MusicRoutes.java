// STAND-IN: not part of the app. The music's part of the backend stand-in (see BackendServer): the albums of
// a release type, an album, and its tracks. Albums come from the data file's "music_albums" member, each with
// its "album_type" and its "tracks" (archive files whose file_url the archive's /files route serves).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;

import static stubs.backend.ArchiveRoutes.member;
import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.ok;

public final class MusicRoutes {

    private final BackendServer server;

    MusicRoutes(BackendServer server, ArchiveRoutes archive) {
        this.server = server;
        server.route("GET", "/api/v1/music_albums", true, c -> {
            JsonArray albums = new JsonArray();
            for (JsonElement e : archive.resolved(server.array("music_albums"))) {
                JsonObject album = e.getAsJsonObject();
                if (!c.query.getOrDefault("album_type", "").equals(member(album, "album_type"))) continue;
                album.remove("tracks");
                albums.add(album);
            }
            JsonObject out = new JsonObject();
            out.add("albums", albums);
            out.add("meta", new JsonObject());
            return ok(out);
        });
        server.route("GET", "/api/v1/music_albums/(\\d+)", true, c -> {
            JsonObject album = album(archive, c.path(1));
            if (album == null) return error(404, "no such album");
            album.remove("tracks");
            JsonObject out = new JsonObject();
            out.add("album", album);
            return ok(out);
        });
        server.route("GET", "/api/v1/music_albums/(\\d+)/tracks", true, c -> {
            JsonObject album = album(archive, c.path(1));
            if (album == null) return error(404, "no such album");
            JsonObject out = new JsonObject();
            out.add("tracks", album.has("tracks") ? album.get("tracks") : new JsonArray());
            return ok(out);
        });
    }

    private JsonObject album(ArchiveRoutes archive, String id) {
        for (JsonElement e : archive.resolved(server.array("music_albums"))) {
            if (id.equals(member(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }
}
