// STAND-IN: not part of the app. The archive's part of the backend stand-in (see BackendServer): archive
// folders and their sub-folders, the files of a folder page by page, the archive search, and the files
// themselves (small placeholders made from the file name's extension: a PDF, a short silent audio, a picture).
// Folders and files come from the data file's "archive_folders" and "archive_files" members.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.file;
import static stubs.backend.BackendServer.ok;

/**
 * A folder lists either its sub-folders (those whose {@code parent_id} is its id) or its files (those whose
 * {@code folder_id} is its id), {@link #PAGE_SIZE} a page with the next page's link in {@code meta.next}.
 * Links in the data file that start with "/" (file_url, base_url) are served with this server's address.
 */
public final class ArchiveRoutes {

    /** Files a page holds. */
    static final int PAGE_SIZE = 5;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final BackendServer server;
    /** The paths of the files fetched, in order. */
    private final List<String> fetched = new ArrayList<>();
    /** While set, the files' answers wait for it (a slow download); see {@link #holdFiles}. */
    private volatile CountDownLatch held;

    ArchiveRoutes(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/v1/archive_folders/tagged/([^/]+)", true,
                c -> folder(f -> c.path(1).equals(member(f, "tag"))));
        server.route("GET", "/api/v1/archive_folders/(\\d+)", true, c -> folder(f -> c.path(1).equals(member(f, "id"))));
        server.route("GET", "/api/v1/archive_folders/(\\d+)/archive_folders", true, c -> {
            JsonObject out = new JsonObject();
            out.add("folders", resolved(matching("archive_folders", f -> c.path(1).equals(member(f, "parent_id")))));
            out.add("meta", new JsonObject());
            return ok(out);
        });
        server.route("GET", "/api/v1/archive_folders/(\\d+)/archive_files", true, c ->
                files(c, f -> c.path(1).equals(member(f, "folder_id"))
                        && (c.query.get("asset_type") == null || c.query.get("asset_type").equals(member(f, "file_type")))));
        server.route("GET", "/api/v1/archive_files", true, c -> {
            String query = c.query.getOrDefault("query", "").toLowerCase();
            return files(c, f -> String.valueOf(member(f, "name")).toLowerCase().contains(query));
        });
        server.route("GET", "/files/([^/]+)", false, this::media);
    }

    /** The paths of the files the app fetched, in order. */
    public synchronized List<String> fetched() {
        return new ArrayList<>(fetched);
    }

    /** The files' answers wait until {@link #releaseFiles} (a download that takes its time). */
    public void holdFiles() {
        held = new CountDownLatch(1);
    }

    /** The files' answers held by {@link #holdFiles} go out. */
    public void releaseFiles() {
        if (held != null) held.countDown();
    }

    private Reply folder(Predicate<JsonObject> which) {
        JsonArray found = matching("archive_folders", which);
        if (found.size() == 0) return error(404, "no such folder");
        JsonObject out = new JsonObject();
        out.add("folder", resolved(found).get(0));
        return ok(out);
    }

    private Reply files(Call c, Predicate<JsonObject> which) {
        JsonArray all = resolved(matching("archive_files", which));
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray files = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) files.add(all.get(i));
        JsonObject meta = new JsonObject();
        if (all.size() > page * PAGE_SIZE) {
            StringBuilder next = new StringBuilder(c.path.group(0)).append("?page=").append(page + 1);
            c.query.forEach((k, v) -> { if (!k.equals("page")) next.append('&').append(k).append('=').append(v); });
            meta.addProperty("next", next.toString());
        }
        JsonObject out = new JsonObject();
        out.add("files", files);
        out.add("meta", meta);
        return ok(out);
    }

    /** A top-level member of [item] as a string (its nested files and images have ids of their own), or null. */
    static String member(JsonObject item, String name) {
        JsonElement e = item.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonArray matching(String member, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.array(member)) if (which.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** A copy of [items] whose links that start with "/" carry this server's address. */
    JsonArray resolved(JsonArray items) {
        JsonArray copy = items.deepCopy();
        for (JsonElement e : copy) resolve(e);
        return copy;
    }

    private void resolve(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) resolve(i);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            if (v.isJsonPrimitive() && m.getKey().endsWith("_url") && v.getAsString().startsWith("/")) {
                m.setValue(new com.google.gson.JsonPrimitive(server.url() + v.getAsString()));
            } else {
                resolve(v);
            }
        }
    }

    private Reply media(Call c) {
        String name = c.path(1);
        synchronized (this) {
            fetched.add(c.path.group(0));
        }
        try {
            if (held != null) held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (name.endsWith(".pdf")) {
            return file("application/pdf", ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        }
        if (name.endsWith(".mp3") || name.endsWith(".wav")) return file("audio/wav", silence(8000));
        if (name.endsWith(".png") || name.endsWith(".jpg")) return file("image/png", PNG);
        return error(404, "no such file");
    }

    /** A WAV of [samples] silent 8-bit samples at 8 kHz, mono. */
    private static byte[] silence(int samples) {
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) wav.put((byte) 128);
        return wav.array();
    }
}
