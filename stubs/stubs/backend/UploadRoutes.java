package stubs.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's upload routes: the S3 upload credentials the app asks for ({@code /api/v1/federated_credentials},
 * a bucket and a key prefix of the account's own) and the S3 upload target itself, on this server as path-style
 * S3 ({@code PUT /uploads/{key}} keeps an object's bytes, {@code GET /uploads/{key}} serves them, so the URL of
 * an uploaded file is {@link #url}). {@code R.string.s3_server} points the app's S3 client here.
 */
public final class UploadRoutes {

    /** The bucket the credentials name. */
    static final String BUCKET = "uploads";

    private final BackendServer server;
    /** Each uploaded object's bytes and content type, by key, oldest first. */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();

    UploadRoutes(BackendServer server) {
        this.server = server;
        server.route("POST", "/api/v1/federated_credentials", true, c -> {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("access_key_id", "stand-in");
            credentials.addProperty("secret_access_key", "stand-in");
            credentials.addProperty("session_token", "account-" + c.session.accountId);
            JsonObject policy = new JsonObject();
            policy.addProperty("bucket", BUCKET);
            policy.addProperty("key_prefix", "accounts/" + c.session.accountId);
            JsonObject out = new JsonObject();
            out.add("credentials", credentials);
            out.add("policy", policy);
            return BackendServer.ok(out);
        });
        server.route("PUT", "/" + BUCKET + "/(.+)", false, c -> {
            byte[] bytes = c.headers.getOrDefault("x-amz-content-sha256", "").startsWith("STREAMING-") ? unchunk(c.raw) : c.raw;
            objects.put(c.path(1), bytes);
            types.put(c.path(1), c.headers.getOrDefault("content-type", "application/octet-stream"));
            BackendServer.Reply reply = new BackendServer.Reply(200, null);
            // The S3 client checks the object's ETag against the MD5 of what it sent
            reply.headers.put("ETag", "\"" + md5(bytes) + "\"");
            return reply;
        });
        server.route("GET", "/" + BUCKET + "/(.+)", false, c -> objects.containsKey(c.path(1))
                ? BackendServer.file(types.get(c.path(1)), objects.get(c.path(1))) : BackendServer.error(404, "no such object"));
    }

    /** The URL an uploaded object is served at. */
    public String url(String key) {
        return server.url() + "/" + BUCKET + "/" + key;
    }

    /** The keys of the objects uploaded, oldest first. */
    public synchronized java.util.List<String> keys() {
        return new java.util.ArrayList<>(objects.keySet());
    }

    /** The bytes of an uploaded object, or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** The payload of an aws-chunked body: chunks of "size-in-hex;chunk-signature=...\r\n" + bytes + "\r\n", the last one empty. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int end = at;
            while (body[end] != '\r') end++;
            String header = new String(body, at, end - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            out.write(body, end + 2, size);
            at = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
