// STAND-IN: not part of the app. It stands in for the Disciple backend (the HTTP API that the app's
// Retrofit services in uk.co.valroro.disciple.backend.service.* call), so that the app can start and
// run its jobs on this machine. It is a small in-memory server on 127.0.0.1 (JDK com.sun.net.httpserver)
// that keeps what it is sent and answers from what it keeps. What only a community's admins create
// (configuration, sections, groups, ...) is loaded from a JSON data file that a run names.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory stand-in for the Disciple backend.
 *
 * <p>Start it with {@link #start(int, Path)} (port 0 = any free port) and point the app at {@link #url()};
 * or run {@code java stubs.backend.BackendServer [port] [data.json]}. JSON is written with the field
 * names the app's Gson reads (lower case with underscores).
 *
 * <p>Data file: a JSON object whose top-level members are the admins' content, kept as they are:
 * {@code configuration} (object, served by GET /api/v1/configuration), {@code sections} (array, put into
 * the configuration's {@code navigation}), {@code groups} (array of group objects with a {@code key}),
 * {@code pubnub_publish_key}, {@code mailing_lists}, {@code custom_user_fields}; later issues add their own
 * members (events, archive, music, articles) and routes. An area's routes (feed, comments, chat, ...) stand in
 * a class of their own beside this one, which the constructor makes: {@code new FeedRoutes(this)} adds them
 * with {@link #route} and keeps that area's state.
 */
public final class BackendServer {

    /** Session lifetime of an authentication token. */
    private static final long SESSION_DAYS = 30;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    final AtomicLong ids = new AtomicLong(1);
    final List<Route> routes = new ArrayList<>();

    /** Admin content from the data file, by top-level name. */
    final Map<String, JsonElement> content = new LinkedHashMap<>();
    /** Accounts by id. */
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    /** Passwords by account id. */
    private final Map<Long, String> passwords = new HashMap<>();
    /** Social identities ("facebook:token", "google:token") to account ids. */
    private final Map<String, Long> identities = new HashMap<>();
    /** Sessions by secret id. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Magic-link codes sent to each e-mail, newest last (the "outbox" a run reads). */
    private final Map<String, List<String>> magicCodes = new HashMap<>();
    /** Password-reset mails sent, by e-mail. */
    private final Map<String, Integer> passwordResets = new HashMap<>();
    /** Per account: joined group keys, incoming friend requests (kept by FriendsRoutes), device tokens, purchases. */
    final Map<Long, UserData> userData = new HashMap<>();

    /** The group and event routes, and what they keep. */
    public final GroupsRoutes groups;
    public final EventsRoutes events;
    /** The friends and conversation routes (what events and friend requests tell of friends and unread counts). */
    final FriendsRoutes friends;
    final ChatRoutes chat;

    private HttpServer server;
    /** The archive's and the articles' routes, which tests read what they kept from. */
    public final ArchiveRoutes archive;
    public final ArticleRoutes articles;
    public final SignInRoutes signIn;
    /** The feed's routes and posts (other areas find and add posts there). */
    public final FeedRoutes feed;
    public final CommentsRoutes comments;
    /** The analytics routes and the events they kept. */
    public final AnalyticsRoutes analytics;
    /** The upload credentials and the S3 upload target, which keeps the files uploaded. */
    public final UploadRoutes uploads;
    /** The video, live stream and live chat routes and what they kept. */
    public final MediaRoutes media;

    static final class Session {
        long accountId;
        String secretId;
        String secret;
        String refreshToken;
        Instant expires;
    }

    static final class UserData {
        final List<String> groupKeys = new ArrayList<>();
        final JsonArray friendRequests = new JsonArray();
        final JsonArray deviceTokens = new JsonArray();
        final JsonArray ownedProducts = new JsonArray();
        final JsonArray ownedSubscriptions = new JsonArray();
        final JsonArray onHoldSubscriptions = new JsonArray();
        int unreadMessages;
        int unreadActivities;
        /** When the account joined, and when it last read each wall (loaded its posts), by group key. */
        final Instant joined = Instant.now();
        final Map<String, Instant> wallsRead = new HashMap<>();
    }

    /** What a route is given. */
    static final class Call {
        String method;
        Matcher path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        /** The body's bytes as sent (a file's, for the upload target). */
        byte[] raw;
        Session session;

        String path(int group) {
            return URLDecoder.decode(path.group(group), StandardCharsets.UTF_8);
        }

        JsonObject bodyObject() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    static final class Reply {
        final int status;
        final JsonElement json;
        /** A file's bytes and their content type, answered instead of JSON. */
        byte[] bytes;
        String type;
        /** Headers sent with the answer. */
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    interface Handler {
        Reply handle(Call call);
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.auth = auth;
            this.handler = handler;
        }
    }

    public BackendServer() {
        // Configuration and start-up
        route("GET", "/api/v1/configuration", false, c -> content("configuration"));
        route("GET", "/api/v1/startup", true, this::startup);
        route("GET", "/api/v2/pubnub_publish_key", true, c -> {
            JsonElement key = content.get("pubnub_publish_key");
            if (key == null) return error(404, "no publish key");
            JsonObject out = new JsonObject();
            out.add("pubnub_publish_key", key);
            return ok(out);
        });
        // Registration and sessions
        route("POST", "/api/v1/accounts", false, this::register);
        route("POST", "/api/v1/facebook_accounts", false, c -> registerSocial(c, "facebook"));
        route("POST", "/api/v2/google_accounts", false, c -> registerSocial(c, "google"));
        route("POST", "/api/v1/sessions", false, this::login);
        route("POST", "/api/v1/facebook_sessions", false, c -> loginSocial(c, "facebook"));
        route("POST", "/api/v2/google_sessions", false, c -> loginSocial(c, "google"));
        route("POST", "/api/v1/sessions/([^/]+)/refresh", false, this::refresh);
        route("DELETE", "/api/v1/session", true, c -> {
            sessions.remove(c.session.secretId);
            return noContent();
        });
        route("POST", "/api/v2/magic_links", false, this::magicLink);
        route("POST", "/api/v2/magic_sessions", false, this::magicSession);
        route("POST", "/api/v1/passwords", false, c -> {
            String email = string(c.bodyObject(), "email");
            if (accountByEmail(email) == null) return error(404, "no account with this e-mail");
            passwordResets.merge(email.toLowerCase(), 1, Integer::sum);
            return noContent();
        });
        // Account
        route("GET", "/api/v1/account", true, c -> user(account(c)));
        route("PUT", "/api/v1/account", true, c -> {
            JsonObject account = account(c);
            for (Map.Entry<String, JsonElement> e : c.bodyObject().entrySet()) {
                if (!e.getKey().equals("id") && !e.getValue().isJsonNull()) account.add(e.getKey(), e.getValue());
            }
            return user(account);
        });
        route("POST", "/api/v2/account/complete_onboarding", true, c -> {
            JsonObject account = account(c);
            account.addProperty("onboarding_completed", true);
            return user(account);
        });
        route("PATCH", "/api/v2/account/legal_document_agreement", true, c -> {
            account(c).add("agreed_legal", legal(c.bodyObject()));
            return noContent();
        });
        route("PATCH", "/api/v2/account/custom_user_values", true, c -> {
            JsonObject body = c.bodyObject();
            JsonObject sent = body.has("values") ? body.getAsJsonObject("values") : body;
            JsonArray values = new JsonArray();
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("field_id", e.getKey());
                value.add("value", e.getValue());
                values.add(value);
            }
            JsonObject account = account(c);
            account.add("custom_user_values", values);
            return user(account);
        });
        route("GET", "/api/v2/custom_user_fields", true, c -> listOf("custom_user_fields"));
        route("GET", "/api/v2/mailing_lists", true, c -> listOf("mailing_lists"));
        route("POST", "/api/v2/mailing_lists/([^/]+)/registration", true, c -> noContent());
        route("PATCH", "/api/v1/device_tokens", true, c -> {
            data(c).deviceTokens.add(c.body);
            return noContent();
        });
        // Groups
        route("GET", "/api/v2/account/groups", true, c -> groups(c, true));
        route("GET", "/api/v2/account/available_groups", true, c -> groups(c, false));
        // Purchases the account owns (kept by the billing routes)
        route("GET", "/api/v1/purser/owned_products", true, c -> {
            JsonObject out = new JsonObject();
            out.add("owned_products", data(c).ownedProducts);
            return ok(out);
        });
        // Each area's routes stand in a file of their own beside this one, added here with one line each.
        archive = new ArchiveRoutes(this);
        articles = new ArticleRoutes(this);
        comments = new CommentsRoutes(this);
        new MusicRoutes(this, archive);
        new BillingRoutes(this);
        signIn = new SignInRoutes(this);
        new ActivitiesRoutes(this);
        groups = new GroupsRoutes(this);
        events = new EventsRoutes(this);
        feed = new FeedRoutes(this);
        friends = new FriendsRoutes(this);
        chat = new ChatRoutes(this, friends);
        new ProfileRoutes(this);
        analytics = new AnalyticsRoutes(this);
        uploads = new UploadRoutes(this);
        media = new MediaRoutes(this);
        new GiphyRoutes(this);
    }

    // ---- running ----

    /** Starts on 127.0.0.1 at the given port (0 = any free port), with the admin content of the data file (may be null). */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        BackendServer backend = new BackendServer();
        if (dataFile != null) backend.load(dataFile);
        backend.start(port);
        return backend;
    }

    /** Starts at the port of the app's server URL (R.string.disciple_server), so the app reaches it as built. */
    public static BackendServer startAt(String serverUrl, Path dataFile) throws IOException {
        return start(java.net.URI.create(serverUrl).getPort(), dataFile);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app (the value of R.string.disciple_server). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Loads the admins' content: every top-level member of the file's JSON object. */
    public synchronized void load(Path dataFile) throws IOException {
        load(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
    }

    public synchronized void load(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) content.put(e.getKey(), e.getValue());
        JsonElement sections = content.get("sections");
        if (sections != null) {
            JsonObject configuration = content.containsKey("configuration")
                    ? content.get("configuration").getAsJsonObject() : new JsonObject();
            configuration.add("navigation", sections);
            content.put("configuration", configuration);
        }
    }

    /** Ends every session now, as time does; their refresh tokens still renew them. */
    public synchronized void expireSessions() {
        for (Session session : sessions.values()) session.expires = Instant.now().minusSeconds(1);
    }

    /** The magic-link codes "mailed" to an e-mail address, newest last. */
    public synchronized List<String> magicCodes(String email) {
        return new ArrayList<>(magicCodes.getOrDefault(email.toLowerCase(), List.of()));
    }

    /** How many password-reset mails went to an e-mail address. */
    public synchronized int passwordResets(String email) {
        return passwordResets.getOrDefault(email.toLowerCase(), 0);
    }

    /** A copy of the kept account with this e-mail, or null. */
    public synchronized JsonObject account(String email) {
        JsonObject account = accountByEmail(email);
        return account == null ? null : account.deepCopy();
    }

    /** A copy of the kept account that signed up with this provider's ("facebook", "google") token, or null. */
    public synchronized JsonObject account(String provider, String token) {
        Long id = identities.get(provider + ":" + token);
        return id == null ? null : accounts.get(id).deepCopy();
    }

    /** Makes the account with this e-mail a member of a group, as joining it does. */
    public synchronized void join(String email, String groupKey) {
        List<String> keys = userData.get(accountByEmail(email).get("id").getAsLong()).groupKeys;
        if (!keys.contains(groupKey)) keys.add(groupKey);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String data = args.length > 1 ? args[1] : System.getProperty("disciple.backend.data");
        BackendServer backend = start(port, data == null ? null : Path.of(data));
        System.out.println(backend.url());
    }

    void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.json == null ? new byte[0] : gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        if (reply.json != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        if (reply.bytes != null) {
            bytes = reply.bytes;
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!route.method.equals(method)) continue;
            Call call = new Call();
            call.method = method;
            call.path = m;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) call.query.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
                    else call.query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                call.raw = in.readAllBytes();
                String text = new String(call.raw, StandardCharsets.UTF_8);
                boolean file = call.headers.getOrDefault("content-type", "").matches("(image|video)/.*");
                if (!text.isBlank() && !file) call.body = String.valueOf(call.headers.get("content-type")).startsWith("application/x-www-form-urlencoded")
                        ? form(text) : JsonParser.parseString(text);
            }
            if (route.auth) {
                String secretId = call.headers.get("x-secret-id");
                if (secretId == null) return error(401, "not signed in");
                Session session = sessions.get(secretId);
                // A token the server does not take is answered 403, which makes the app refresh it.
                if (session == null || !session.secret.equals(call.headers.get("x-secret"))
                        || session.expires.isBefore(Instant.now())) return error(403, "session not valid");
                call.session = session;
            }
            return route.handler.handle(call);
        }
        return error(pathFound ? 405 : 404, "no route for " + method + " " + path);
    }

    /** A form's fields (a=1&b=2) as a JSON object of strings. */
    private static JsonObject form(String text) {
        JsonObject out = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- routes ----

    private Reply startup(Call c) {
        UserData data = data(c);
        JsonObject out = new JsonObject();
        out.add("user", account(c));
        out.addProperty("unread_messages_count", data.unreadMessages);
        out.addProperty("friend_requests_count", data.friendRequests.size());
        out.add("unread_post_counts", feed.unread(c.session.accountId, data));
        out.add("owned_products", data.ownedProducts);
        out.add("owned_subscriptions", data.ownedSubscriptions);
        out.add("on_hold_android_subscription_purchases", data.onHoldSubscriptions);
        out.addProperty("unread_activities_total_count", data.unreadActivities);
        out.addProperty("updates_channel", "user_updates_" + c.session.accountId);
        return ok(out);
    }

    private Reply register(Call c) {
        JsonObject body = c.bodyObject();
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            return error(422, "e-mail and password are needed");
        }
        if (accountByEmail(email) != null) return error(422, "e-mail has already been taken");
        JsonObject account = newAccount(email, null, body);
        passwords.put(account.get("id").getAsLong(), password);
        return signedUp(account);
    }

    private Reply registerSocial(Call c, String provider) {
        JsonObject body = c.bodyObject();
        String token = tokenOf(body);
        if (token == null) return error(422, provider + " token is needed");
        String identity = provider + ":" + token;
        if (identities.containsKey(identity)) return error(422, "account already exists");
        JsonObject account = newAccount(null, string(body, "display_name"), body);
        identities.put(identity, account.get("id").getAsLong());
        return signedUp(account);
    }

    private Reply login(Call c) {
        JsonObject body = c.bodyObject();
        JsonObject account = accountByEmail(string(body, "email"));
        if (account == null || !passwords.getOrDefault(account.get("id").getAsLong(), "").equals(string(body, "password"))) {
            return error(401, "e-mail or password is wrong");
        }
        return session(account);
    }

    private Reply loginSocial(Call c, String provider) {
        Long id = identities.get(provider + ":" + tokenOf(c.bodyObject()));
        if (id == null) return error(404, "no account for this " + provider + " login");
        return session(accounts.get(id));
    }

    private Reply refresh(Call c) {
        Session session = sessions.get(c.path(1));
        String refreshToken = c.query.get("refresh_token");
        if (session == null || refreshToken == null || !refreshToken.equals(session.refreshToken)) {
            return error(401, "refresh token not valid");
        }
        session.secret = token();
        session.refreshToken = token();
        session.expires = Instant.now().plus(SESSION_DAYS, ChronoUnit.DAYS);
        return ok(tokenResponse(session));
    }

    private Reply magicLink(Call c) {
        String email = string(c.bodyObject(), "email");
        if (email == null || email.isBlank()) return error(422, "e-mail is needed");
        String code = String.format("%06d", random.nextInt(1_000_000));
        magicCodes.computeIfAbsent(email.toLowerCase(), k -> new ArrayList<>()).add(code);
        return noContent();
    }

    private Reply magicSession(Call c) {
        String code = tokenOf(c.bodyObject());
        for (Map.Entry<String, List<String>> e : magicCodes.entrySet()) {
            if (code != null && e.getValue().remove(code)) {
                JsonObject account = accountByEmail(e.getKey());
                if (account == null) account = newAccount(e.getKey(), null, new JsonObject());
                return session(account);
            }
        }
        return error(401, "code not valid");
    }

    Reply groups(Call c, boolean joined) {
        JsonArray out = new JsonArray();
        for (JsonElement g : array("groups")) {
            String key = string(g.getAsJsonObject(), "key");
            if (member(c.session.accountId, g.getAsJsonObject()) == joined) out.add(group(c, key));
        }
        return page("groups", out);
    }

    // ---- helpers ----

    JsonObject newAccount(String email, String displayName, JsonObject body) {
        long id = ids.getAndIncrement();
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("email", email);
        account.addProperty("display_name", displayName);
        account.add("avatar", JsonNull.INSTANCE);
        account.addProperty("role", "user");
        account.addProperty("verified", false);
        account.addProperty("can_push", true);
        account.addProperty("accepts_friend_requests", true);
        // A community that asks for confirmed e-mails gets a new e-mail account unconfirmed until its link is followed.
        JsonElement confirmation = content.containsKey("configuration")
                ? content.get("configuration").getAsJsonObject().get("email_confirmation_enabled") : null;
        boolean confirm = email != null && confirmation != null && confirmation.getAsBoolean();
        account.addProperty("email_confirmation_required", confirm);
        account.addProperty("email_confirmed", email != null && !confirm);
        account.addProperty("followed", false);
        account.addProperty("followable", false);
        account.addProperty("friends_count", 0);
        account.addProperty("followers_count", 0);
        account.addProperty("followed_users_count", 0);
        account.addProperty("posts_count", 0);
        account.add("custom_user_values", new JsonArray());
        account.add("accessible_walls", new JsonArray());
        account.addProperty("trial_taken", false);
        account.add("agreed_legal", legal(body));
        account.addProperty("onboarding_completed", false);
        account.addProperty("subscription_status", "none");
        accounts.put(id, account);
        userData.put(id, new UserData());
        return account;
    }

    /** The legal document versions a body agrees to (members whose names say privacy / terms). */
    private JsonObject legal(JsonObject body) {
        JsonObject legal = new JsonObject();
        for (Map.Entry<String, JsonElement> e : flatten(body).entrySet()) {
            if (e.getKey().contains("privacy")) legal.add("privacy_policy_version", e.getValue());
            if (e.getKey().contains("terms") || e.getKey().startsWith("tc")) legal.add("terms_conditions_version", e.getValue());
        }
        return legal;
    }

    private Reply signedUp(JsonObject account) {
        JsonObject out = tokenResponse(newSession(account));
        out.add("user", account);
        return ok(out);
    }

    private Reply session(JsonObject account) {
        return ok(tokenResponse(newSession(account)));
    }

    private Session newSession(JsonObject account) {
        Session s = new Session();
        s.accountId = account.get("id").getAsLong();
        s.secretId = token();
        s.secret = token();
        s.refreshToken = token();
        s.expires = Instant.now().plus(SESSION_DAYS, ChronoUnit.DAYS);
        sessions.put(s.secretId, s);
        return s;
    }

    private static JsonObject tokenResponse(Session s) {
        JsonObject token = new JsonObject();
        token.addProperty("secret_id", s.secretId);
        token.addProperty("secret", s.secret);
        token.addProperty("refresh_token", s.refreshToken);
        token.addProperty("expires", s.expires.toString());
        JsonObject out = new JsonObject();
        out.add("authentication_token", token);
        return out;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    JsonObject account(Call c) {
        return accounts.get(c.session.accountId);
    }

    UserData data(Call c) {
        return userData.get(c.session.accountId);
    }

    JsonObject accountByEmail(String email) {
        if (email == null) return null;
        for (JsonObject a : accounts.values()) {
            JsonElement e = a.get("email");
            if (e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    /** A copy of the group with this key, its membership as seen by the caller. */
    JsonObject group(Call c, String key) {
        for (JsonElement g : array("groups")) {
            if (key.equals(string(g.getAsJsonObject(), "key"))) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                if (member(c.session.accountId, group)) group.addProperty("membership_status", "member");
                if (admin(c.session.accountId, group)) group.addProperty("user_role", "administrator");
                group.addProperty("members_count", members(group).size());
                return group;
            }
        }
        return null;
    }

    /** Whether an account is in a group: joined, an admin (the group's "admins" e-mails) or every account (mandatory). */
    boolean member(long accountId, JsonObject group) {
        return "mandatory".equals(string(group, "membership_type")) || admin(accountId, group)
                || userData.get(accountId).groupKeys.contains(string(group, "key"));
    }

    boolean admin(long accountId, JsonObject group) {
        JsonElement email = accounts.get(accountId).get("email");
        return group.has("admins") && !email.isJsonNull() && group.getAsJsonArray("admins").contains(email);
    }

    /** The accounts in a group, in the order they signed up. */
    List<JsonObject> members(JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            if (member(account.get("id").getAsLong(), group)) out.add(account);
        }
        return out;
    }

    JsonArray array(String name) {
        JsonElement e = content.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    Reply content(String name) {
        JsonElement e = content.get(name);
        return e == null ? error(404, "no " + name) : ok(e);
    }

    Reply listOf(String name) {
        JsonObject out = new JsonObject();
        out.add(name, array(name));
        return ok(out);
    }

    /** Passes a call on that a route does not answer: the route after the first [answered] ones that match it answers. */
    Reply pass(Call c, int answered) {
        for (Route route : routes) {
            if (!route.method.equals(c.method) || !route.pattern.matcher(c.path.group(0)).matches()) continue;
            if (answered-- == 0) return route.handler.handle(c);
        }
        return error(404, "no route for " + c.method + " " + c.path.group(0));
    }

    static Reply page(String name, JsonArray items) {
        JsonObject out = new JsonObject();
        out.add(name, items);
        out.add("meta", new JsonObject());
        return ok(out);
    }

    static Reply user(JsonObject account) {
        JsonObject out = new JsonObject();
        out.add("user", account);
        return ok(out);
    }

    /** A string member found at any depth of a request body (bodies may wrap their fields). */
    static String string(JsonObject body, String name) {
        JsonElement e = flatten(body).get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The token or code a social login / magic session body carries. */
    private static String tokenOf(JsonObject body) {
        for (Map.Entry<String, JsonElement> e : flatten(body).entrySet()) {
            String k = e.getKey();
            if ((k.contains("token") || k.equals("code")) && !k.contains("trace")) return e.getValue().getAsString();
        }
        return null;
    }

    static Map<String, JsonElement> flatten(JsonObject body) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonObject()) out.putAll(flatten(e.getValue().getAsJsonObject()));
            else if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    static Reply ok(JsonElement json) {
        return new Reply(200, json);
    }

    /** An answer with nothing to say: an empty object, as the app reads these answers as a body (a 204 leaves it null). */
    static Reply noContent() {
        return new Reply(200, new JsonObject());
    }

    /** A file: its bytes with their content type. */
    static Reply file(String type, byte[] bytes) {
        Reply reply = new Reply(200, null);
        reply.bytes = bytes;
        reply.type = type;
        return reply;
    }

    static Reply error(int status, String message) {
        JsonObject out = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(message);
        out.add("errors", errors);
        return new Reply(status, out);
    }
}
