/*
 * Sends analytics events through FacebookHelper. Plain events are tagged with the user's email,
 * and purchase prices given in micros become a BigDecimal amount and a Currency. Both constructors
 * pull context and accountSession from the application component, so context is set before any
 * logging method runs. The no-argument form also reads the email from the current account.
 */
package app.application;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.entity.Account;
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.log.DebugLog;
import app.navigation.FacebookHelper;

public class SubscriptionTracker {
    /**
     * Event name that callers can pass to logEvent; it is a mutable static, not a constant.
     */
    public static String beginSubscriptionEvent = "Begin Subscription";
    public enum ProductType {PRODUCT,SUBSCRIPTION}

    public Context context;
    public AccountRepository accountSession;

    public String email;

    public SubscriptionTracker() {
        DiscipleApplication.getAppComponent().inject(this);
        // Injection must come first, because accountSession is null until the component fills it.
        // If no account exists, email stays null.
        Account account = accountSession.getAccount2();
        if(account != null)
            email = account.getEmail();
    }

    public SubscriptionTracker(String email) {
        this.email = email;
        DiscipleApplication.getAppComponent().inject(this);
    }

    public void logEvent(String eventName){
        Bundle bundle = new Bundle();
        // email may be null here; the bundle stores it as it is.
        bundle.putString("email", email);
        FacebookHelper.logEvent(context, eventName, bundle);
    }

    public void logPurchase(IabProduct prod) {
        logPurchaseDetails(prod.getPriceValue(),
                prod.getPriceCurrencyCode(),
                prod.getTitle(),
                prod.getProductId(),
                ProductType.SUBSCRIPTION);
    }

    public void logPurchaseDetails(String priceValueInMicros, String currencyCode, String title, String sku, ProductType subscription) {
        if(priceValueInMicros == null || currencyCode == null)
            return;

        // Defaults used when the price cannot be parsed: zero in USD.
        BigDecimal b = new BigDecimal("0");
        Currency c = Currency.getInstance("USD");
        try{
            // Micros are divided by one million, so "4990000" gives 4.99. The BigDecimal built
            // from that double keeps its binary approximation.
            double priceValue = Double.valueOf(priceValueInMicros)/1000000;
            b = new BigDecimal(priceValue);
            // The currency is set only after the price parses, so a bad price also discards the
            // given currency code. An unknown code makes getInstance throw
            // IllegalArgumentException, which this catch does not handle.
            c = Currency.getInstance(currencyCode);
        } catch (NumberFormatException e) {
            DebugLog.logMessage("Cant convert: " + priceValueInMicros + " to Double.");
        }

        Bundle parameters = new Bundle();
        DebugLog.logValue("Sending FB purchase event");
        parameters.putString("product_type", subscription.toString());
        parameters.putString("product_name", title);
        parameters.putString("product_id", sku);

        FacebookHelper.logPurchase(context, b, c, parameters);
        // flush is called right after each purchase event is logged.
        FacebookHelper.flush(context);
    }

    public void flush() {
        FacebookHelper.flush(context);
    }
}
