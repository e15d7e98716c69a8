package uk.co.valroro.disciple.core.repository.subscription.model.value;

/**
 * A product or subscription the store sells in the app, with its localized price and periods.
 */
public interface IabProduct {

    String getProductId();

    /** "inapp" or "subs". */
    String getType();

    String getTitle();

    String getDescription();

    /** The formatted price, with its currency. */
    String getPrice();

    /** The price in micro-units of [getPriceCurrencyCode]. */
    String getPriceValue();

    String getPriceCurrencyCode();

    String getSubscriptionPeriod();

    String getFreeTrialPeriod();

    /** Whether the product is a subscription. */
    default boolean isSubscription() {
        return "subs".equals(getType());
    }
}
