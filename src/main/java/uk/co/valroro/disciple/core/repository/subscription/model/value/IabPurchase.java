package uk.co.valroro.disciple.core.repository.subscription.model.value;

/**
 * A purchase the user made in the store, as the backend needs it to grant the product.
 */
public interface IabPurchase {

    String getProductId();

    String getOrderId();

    String getPackageName();

    String getPurchaseToken();

    long getPurchaseTime();

    int getPurchaseState();

    String getDeveloperPayload();

    boolean getAutoRenewing();
}
