// STAND-IN: not part of the app. It stands in for the PubNub realtime service that the app's PubNub SDK
// (com.pubnub:pubnub-gson, PubNubMessagingService) connects to: a small HTTP server on 127.0.0.1 at the origin
// the app's setting R.string.pubnub_server names. It answers the SDK's subscribe long-poll
// (v2/subscribe/{subKey}/{channels}/0), publish, heartbeat and leave, and passes each message published on a
// channel (by a client or by the backend stand-in: ChatRoutes, FeedRoutes' link preview cards) to the subscribers of that channel.
// What a client publishes the backend stand-in hears too, as the backend follows the live streams' control channel (MediaRoutes).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The realtime service stand-in: what is published on a channel reaches its subscribers' next poll. */
public final class RealtimeServer {

    /** How long a subscribe poll waits for a message before it answers with none. */
    private static final long POLL_MS = 10_000;

    private static final class Message {
        long timetoken;
        String channel;
        JsonElement payload;
    }

    private final List<Message> messages = new ArrayList<>();
    /** Who hears what clients publish (the backend stand-in); by default nobody. */
    static java.util.function.BiConsumer<String, JsonElement> heard = (channel, message) -> { };
    private long clock = System.currentTimeMillis() * 10_000;
    private HttpServer server;
    private boolean stopped;

    /** Starts at the port of the app's realtime server URL (R.string.pubnub_server); the backend stand-in publishes through it. */
    public static RealtimeServer startAt(String serverUrl) throws IOException {
        RealtimeServer realtime = new RealtimeServer();
        URI uri = URI.create(serverUrl);
        realtime.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        realtime.server.setExecutor(Executors.newCachedThreadPool());
        realtime.server.createContext("/", realtime::exchange);
        realtime.server.start();
        ChatRoutes.realtime = realtime::publish;
        return realtime;
    }

    public void stop() {
        ChatRoutes.realtime = (channel, message) -> { };
        heard = (channel, message) -> { };
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        server.stop(0);
    }

    /** Publishes [payload] on [channel]. */
    public synchronized void publish(String channel, JsonElement payload) {
        Message message = new Message();
        message.timetoken = ++clock;
        message.channel = channel;
        message.payload = payload;
        messages.add(message);
        notifyAll();
    }

    /** The messages published on [channel], in order. */
    public synchronized List<JsonElement> published(String channel) {
        List<JsonElement> out = new ArrayList<>();
        for (Message message : messages) if (message.channel.equals(channel)) out.add(message.payload);
        return out;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        JsonElement answer;
        if (path.length >= 4 && path[0].equals("v2") && path[1].equals("subscribe")) {
            answer = subscribe(decode(path[3]).split(","), query(exchange, "tt"));
        } else if (path.length >= 7 && path[0].equals("publish")) {
            publish(decode(path[4]), JsonParser.parseString(decode(path[6])));
            heard.accept(decode(path[4]), JsonParser.parseString(decode(path[6])));
            JsonArray sent = new JsonArray();
            sent.add(1);
            sent.add("Sent");
            sent.add(String.valueOf(clock));
            answer = sent;
        } else if (path.length >= 2 && path[0].equals("time")) {
            JsonArray time = new JsonArray();
            time.add(clock);
            answer = time;
        } else {
            // presence: heartbeat, leave, here-now, state
            JsonObject ok = new JsonObject();
            ok.addProperty("status", 200);
            ok.addProperty("message", "OK");
            ok.addProperty("service", "Presence");
            // here-now: presence is not kept, so a channel has nobody on it
            ok.addProperty("occupancy", 0);
            ok.add("uuids", new JsonArray());
            answer = ok;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A poll from timetoken [tt]: the messages on [channels] after it (waiting a while for one), or the current timetoken. */
    private synchronized JsonObject subscribe(String[] channels, String tt) {
        long since = tt == null || tt.isEmpty() ? 0 : Long.parseLong(tt);
        JsonArray found = new JsonArray();
        long end = System.currentTimeMillis() + POLL_MS;
        while (since != 0 && found.size() == 0 && System.currentTimeMillis() < end && !stopped) {
            for (Message message : messages) {
                if (message.timetoken > since && Arrays.asList(channels).contains(message.channel)) found.add(envelope(message));
            }
            if (found.size() == 0) {
                try {
                    wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        JsonObject timetoken = new JsonObject();
        timetoken.addProperty("t", String.valueOf(clock));
        timetoken.addProperty("r", 1);
        JsonObject out = new JsonObject();
        out.add("t", timetoken);
        out.add("m", found);
        return out;
    }

    private static JsonObject envelope(Message message) {
        JsonObject published = new JsonObject();
        published.addProperty("t", String.valueOf(message.timetoken));
        published.addProperty("r", 1);
        JsonObject out = new JsonObject();
        out.addProperty("a", "1");
        out.addProperty("f", 0);
        out.addProperty("c", message.channel);
        out.addProperty("b", message.channel);
        out.add("d", message.payload);
        out.add("p", published);
        return out;
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            if (pair.startsWith(name + "=")) return decode(pair.substring(name.length() + 1));
        }
        return null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
