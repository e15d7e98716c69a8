// STAND-IN: not part of the app. Stands in for the GIF search service the GIF picker asks (the app's
// giphy_server setting points it here): trending and search over the data file's "gifs" member.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.string;

/** Answers as the GIF service does: {@code data} holds the GIFs from {@code offset}, at most {@code limit}; search keeps those whose title holds {@code q}. */
final class GiphyRoutes {

    private final BackendServer server;

    GiphyRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/giphy/v1/gifs/trending", false, c -> gifs(c, ""));
        server.route("GET", "/giphy/v1/gifs/search", false, c -> gifs(c, c.query.getOrDefault("q", "").toLowerCase()));
    }

    private Reply gifs(Call c, String query) {
        int offset = Integer.parseInt(c.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(c.query.getOrDefault("limit", "25"));
        JsonArray found = new JsonArray();
        for (JsonElement gif : server.array("gifs")) {
            if (string(gif.getAsJsonObject(), "title").toLowerCase().contains(query)) found.add(gif);
        }
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) data.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return ok(out);
    }
}
