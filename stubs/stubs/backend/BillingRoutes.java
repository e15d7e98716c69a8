package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.noContent;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.string;

/**
 * Stands in for the backend's purchase routes (BillingServiceRetrofit): the store ids of a product or
 * subscription come from the configuration's "iap" in the data file; a purchase the app sends is kept as a
 * product or subscription the account owns (read by owned_products and startup). A subscription the store put on
 * hold (its renewal was not paid, {@link #putOnHold}) is read by startup.
 */
public final class BillingRoutes {

    /** How long a subscription bought runs. */
    private static final long SUBSCRIPTION_DAYS = 30;

    private final BackendServer backend;

    BillingRoutes(BackendServer backend) {
        this.backend = backend;
        backend.route("GET", "/api/v1/purser/products/([^/]+)/android_products", true, c -> {
            JsonArray ids = androidProducts(c.path(1));
            if (ids.size() == 0) return error(404, "no such product");
            JsonObject out = new JsonObject();
            out.add("android_products", ids);
            return ok(out);
        });
        backend.route("POST", "/api/v1/purchases/android", true, this::purchase);
    }

    /** The store ids the configuration gives the product or subscription [name]. */
    private JsonArray androidProducts(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement p : iap("products")) {
            if (name.equals(string(p.getAsJsonObject(), "name"))) out.addAll(p.getAsJsonObject().getAsJsonArray("android_products"));
        }
        for (JsonElement s : iap("subscriptions")) {
            if (!name.equals(string(s.getAsJsonObject(), "name"))) continue;
            for (JsonElement id : s.getAsJsonObject().getAsJsonArray("android_subscriptions")) {
                JsonObject product = new JsonObject();
                product.addProperty("product_id", string(id.getAsJsonObject(), "subscription_id"));
                product.addProperty("consumable", false);
                out.add(product);
            }
        }
        return out;
    }

    /** The product or subscription name whose store ids hold [androidId], or null. */
    private String nameOf(String androidId) {
        for (String member : new String[] {"products", "subscriptions"}) {
            for (JsonElement p : iap(member)) {
                String name = string(p.getAsJsonObject(), "name");
                for (JsonElement id : androidProducts(name)) {
                    if (androidId.equals(string(id.getAsJsonObject(), "product_id"))) return name;
                }
            }
        }
        return null;
    }

    private JsonArray iap(String member) {
        JsonElement configuration = backend.content.get("configuration");
        JsonObject iap = configuration == null ? null : configuration.getAsJsonObject().getAsJsonObject("iap");
        return iap != null && iap.has(member) ? iap.getAsJsonArray(member) : new JsonArray();
    }

    private BackendServer.Reply purchase(BackendServer.Call c) {
        JsonObject body = c.bodyObject();
        String token = string(body, "purchase_token");
        String name = nameOf(string(body, "product_id") == null ? "" : string(body, "product_id"));
        if (name == null || token == null) return error(422, "unknown product");
        BackendServer.UserData data = backend.data(c);
        if ("subs".equals(string(body, "product_type"))) {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("subscription_name", name);
            subscription.addProperty("started_at", Instant.now().toString());
            subscription.addProperty("expires_at", Instant.now().plus(SUBSCRIPTION_DAYS, ChronoUnit.DAYS).toString());
            data.ownedSubscriptions.add(subscription);
            backend.account(c).addProperty("subscription_status", "active");
            return noContent();
        }
        for (JsonElement e : data.ownedProducts) {
            JsonObject owned = e.getAsJsonObject();
            if (name.equals(string(owned, "product_name"))) {
                owned.addProperty("quantity", owned.get("quantity").getAsInt() + 1);
                owned.addProperty("available_quantity", owned.get("available_quantity").getAsInt() + 1);
                return noContent();
            }
        }
        JsonObject owned = new JsonObject();
        owned.addProperty("product_name", name);
        owned.addProperty("quantity", 1);
        owned.addProperty("available_quantity", 1);
        data.ownedProducts.add(owned);
        return noContent();
    }

    /** The store tells the backend that the subscription [subscriptionId] of the account with this e-mail is on hold. */
    public static void putOnHold(BackendServer backend, String email, String packageName, String subscriptionId) {
        synchronized (backend) {
            JsonObject details = new JsonObject();
            details.addProperty("package_name", packageName);
            details.addProperty("subscription_id", subscriptionId);
            JsonObject purchase = new JsonObject();
            purchase.addProperty("auto_renewing", true);
            purchase.addProperty("payment_state", 0);
            purchase.add("subscription", details);
            backend.userData.get(backend.accountByEmail(email).get("id").getAsLong()).onHoldSubscriptions.add(purchase);
        }
    }

    /** The names of the products and subscriptions the account with this e-mail owns. */
    public static JsonArray owned(BackendServer backend, String email) {
        synchronized (backend) {
            JsonArray out = new JsonArray();
            JsonObject account = backend.accountByEmail(email);
            if (account == null) return out;
            BackendServer.UserData data = backend.userData.get(account.get("id").getAsLong());
            for (JsonElement p : data.ownedProducts) out.add(string(p.getAsJsonObject(), "product_name"));
            for (JsonElement s : data.ownedSubscriptions) out.add(string(s.getAsJsonObject(), "subscription_name"));
            return out;
        }
    }
}
