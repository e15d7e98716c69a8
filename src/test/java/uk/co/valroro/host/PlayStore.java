package uk.co.valroro.host;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the Play Store's billing service on the device, which Play Billing's BillingClient talks to
 * (a shadow of {@code BillingClient.Builder}, named in robolectric.properties, builds a client on this store).
 * It answers unpaid: it sells what a test puts on sale ({@link #sell}), owns nothing, and each purchase flow
 * ends as cancelled by the user, unless a test's own call ({@link #buyerPays}) says the buyer pays for a product.
 * What a test sets lasts for that test only.
 */
@Implements(BillingClient.Builder.class)
public class PlayStore {

    /** The store of the application under test (each test has a new one, so nothing a test sets outlives it). */
    private static final class Store {
        final Application app = RuntimeEnvironment.getApplication();
        /** Product details on sale, by SKU. */
        final Map<String, SkuDetails> onSale = new LinkedHashMap<>();
        /** SKUs whose purchase flow the buyer completes. */
        final Set<String> paid = new HashSet<>();
        /** Purchases the store holds for the device's account, by SKU. */
        final Map<String, Purchase> owned = new LinkedHashMap<>();
    }

    private static Store store;

    private static Store store() {
        if (store == null || store.app != RuntimeEnvironment.getApplication()) store = new Store();
        return store;
    }

    @RealObject private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    /** Puts [sku] on sale as a subscription ("subs", with [period] such as "P1M") or a product ("inapp", period null). */
    public static void sell(String sku, String type, String title, String price, String period) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku).put("type", type).put("title", title).put("description", title)
                    .put("price", price).put("price_amount_micros", 4990000L).put("price_currency_code", "GBP");
            if (period != null) json.put("subscriptionPeriod", period);
            store().onSale.put(sku, new SkuDetails(json.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The buyer completes (pays) the purchase flow of [sku]. */
    public static void buyerPays(String sku) {
        store().paid.add(sku);
    }

    /** The purchases the store holds. */
    public static List<Purchase> purchases() {
        return new ArrayList<>(store().owned.values());
    }

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        return new Client(listener);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase purchase(String sku, String token, boolean acknowledged) {
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA." + token).put("packageName", RuntimeEnvironment.getApplication().getPackageName()).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("acknowledged", acknowledged).toString(), "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A client of the store, as the app builds it. */
    static final class Client extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private final Store store = store();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean ready;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            ready = true;
            main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public int getConnectionState() {
            return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.OK);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            String sku = params.zzj().get(0).getSku();
            if (!store.onSale.containsKey(sku)) return result(BillingResponseCode.ITEM_UNAVAILABLE);
            if (!store.paid.contains(sku)) {
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            } else {
                Purchase purchase = purchase(sku, "token-" + sku + "-" + store.owned.size(), false);
                store.owned.put(sku, purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
            }
            return result(BillingResponseCode.OK);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK), ownedOf(skuType));
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ownedOf(skuType));
        }

        private List<Purchase> ownedOf(String skuType) {
            List<Purchase> out = new ArrayList<>();
            for (Purchase p : store.owned.values()) {
                if (skuType.equals(store.onSale.get(p.getSkus().get(0)).getType())) out.add(p);
            }
            return out;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            List<SkuDetails> out = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                SkuDetails details = store.onSale.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) out.add(details);
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), out);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            for (Purchase p : store.owned.values()) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    store.owned.put(p.getSkus().get(0), purchase(p.getSkus().get(0), p.getPurchaseToken(), true));
                    responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
                    return;
                }
            }
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
            boolean removed = store.owned.values().removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            responseListener.onConsumeResponse(
                    result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
            responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                      PriceChangeConfirmationListener confirmationListener) {
            main.post(() -> confirmationListener.onPriceChangeConfirmationResult(result(BillingResponseCode.USER_CANCELED)));
        }
    }
}
