package uk.co.valroro.disciple.core.repository.subscription.model.value;

/**
 * A purchase without store data: tells the paywall that the subscription is now active
 * (found on the store connection) without a purchase made on this screen.
 */
public class IabPurchaseImpl implements IabPurchase {

    @Override public String getProductId() { return ""; }

    @Override public String getOrderId() { return ""; }

    @Override public String getPackageName() { return ""; }

    @Override public String getPurchaseToken() { return ""; }

    @Override public long getPurchaseTime() { return 0L; }

    @Override public int getPurchaseState() { return 0; }

    @Override public String getDeveloperPayload() { return ""; }

    @Override public boolean getAutoRenewing() { return false; }
}
