/*
 * Decides whether the user counts as subscribed and what that unlocks (paywall, live-stream
 * viewing and chat) by combining app configuration from AppRepository, the account and the latest
 * startup response from StartupRepository. isSubscribed is the hub: free applications
 * short-circuit to true, otherwise hasActiveSubscription matches owned purchases against the
 * premium names in the IAP config, and a five-minute window after setJustSubscribed also counts.
 * updateState pushes that result into subscriptionState only when it changes. The remaining
 * members store billing-client settings and a connection-state subject, and several billing-style
 * queries delegate back to isSubscribed or canSeeLiveStream.
 */
package app.billing

import android.util.Log
import io.reactivex.subjects.BehaviorSubject
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.value.SubscriptionStatus
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.repository.store.StartupRepository
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedProduct
import uk.co.valroro.disciple.core.repository.startup.model.StartupOwnedSubscription
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.disciple.core.service.config.dto.IapDto

class SubscriptionRepositoryImpl(
        val discipleLogger: DiscipleLogger,
        val appRepository: AppRepository,
        val accountRepository: AccountRepository,
        val startupRepository: StartupRepository
) : SubscriptionRepository {

    val TAG = "SubscriptionRepositoryImpl"
    /**
     * 300 seconds in milliseconds (300000), compared against the time elapsed since
     * justSubscribedTime.
     */
    private val TIME_5MIN = 300 * 1000L

    /**
     * Keeps each owned subscription from the startup response that passes isValid and whose name
     * is in the IAP premium subscription list; e.g. premium ["gold"] with owned valid gold and
     * silver yields only gold. An owned entry listed twice is kept twice, and an empty premium
     * list gives an empty result.
     */
    fun getOwnedPremiumSubscriptions(iap: IapDto, startupResponse: StartupResponse):
            List<StartupOwnedSubscription> {
        val ownedSubscriptions = mutableListOf<StartupOwnedSubscription>()
        val premiumSubscriptions = mutableListOf<String>()
        discipleLogger.log(TAG, "prem sub from iap: " +
                iap.premiumSubscriptions.joinToString(" "))
        iap.premiumSubscriptions.forEach { premiumSubscriptions.add(it) }
        discipleLogger.log(TAG, "prem sub from startup: " +
                startupResponse.ownedSubscriptions.joinToString(" "))
        startupResponse.ownedSubscriptions.forEach { ownedSubscription ->
            if (ownedSubscription.isValid() && premiumSubscriptions.contains(ownedSubscription.subscriptionName)) {
                ownedSubscriptions.add(ownedSubscription)
            }
        }
        return ownedSubscriptions.toList()
    }

    /**
     * Without configuration chat is refused; subscribers may always chat, others only when the
     * config does not mark the live stream as premium-required, the same rule canSeeLiveStream
     * applies.
     */
    override fun canChatLiveStream(): Boolean {
        if (!appRepository.hasConfiguration()) {
            discipleLogger.log(TAG, "CAN'T CHAT MISSING CONFIGURATION")
            return false
        }

        if (!isSubscribed()) {
            val isPremiumReq = appRepository.livestreamPremiumRequired()
            discipleLogger.log(TAG, "CHAT IS PREM REQUIRED : $isPremiumReq")
            return !isPremiumReq
        }
        discipleLogger.log(TAG, "CAN CHAT IS SUBSCRIBED")
        return true
    }

    /**
     * Shows the paywall when either rule holds: p1 is a paid app with subscriptions and forced
     * trial enabled that offers at least one premium product or subscription; p2 is forcePremium
     * with an account that is not active.
     */
    override fun checkIfPayViewCanBeSpawned(): Boolean {
        if (!appRepository.hasConfiguration()) {
            discipleLogger.log(TAG, "Dont show paywall, no configuration")
            return false
        }

        val user = accountRepository.getAccount2()
        val freeApplication = appRepository.appRegistration().freeApplication()
        val allowTrial = appRepository.appFeatures().forcedTrialEnabled()
        val allowSubscriptions = appRepository.appFeatures().subscriptionsEnabled()

        val anyPremiumProducts = appRepository.iap().premiumProducts.isNotEmpty()
        val anyPremiumSubs = appRepository.iap().premiumSubscriptions.isNotEmpty()

        val forcePremium = appRepository.appRegistration().forcePremium()

        val p1 = !freeApplication && allowSubscriptions && allowTrial && (anyPremiumProducts || anyPremiumSubs)
        // With no account, user?.subscriptionStatus is null, which differs from active, so
        // forcePremium alone is enough to show the paywall.
        val p2 = forcePremium && user?.subscriptionStatus != SubscriptionStatus.active

        val shouldShow = p1 || p2

        discipleLogger.log(TAG, "FreeApp $freeApplication")
        discipleLogger.log(TAG, "TrialEnabled $allowTrial")
        discipleLogger.log(TAG, "subscriptionEnabled $allowSubscriptions")
        discipleLogger.log(TAG, "Any Premium products " +
                "$anyPremiumProducts, Any Premium Sub $anyPremiumSubs ")
        discipleLogger.log(TAG, "User active sub: ${user?.subscriptionStatus}")
        discipleLogger.log(TAG, "Force premium: $forcePremium")
        discipleLogger.log(TAG, "PAYWALL RESULT 1: $p1")
        discipleLogger.log(TAG, "PAYWALL RESULT 2: $p2")

        discipleLogger.log(TAG, "PAYWALL RESULT: $shouldShow")

        return shouldShow
    }

    /**
     * Returns false for a free application before looking at purchases; isSubscribed checks for
     * free applications first, so it never calls this in that case.
     */
    override fun hasActiveSubscription(): Boolean {
        if (appRepository.appRegistration() != null &&
                appRepository.appRegistration().freeApplication()) {
            discipleLogger.log(TAG, "IS SUBSCRIBED = true, free application")
            return false
        }

        val startupResponse = startupRepository.getLatestStartupResponse()
        if (startupResponse != null && appRepository.hasConfiguration()) {

            val premiumSubs = getOwnedPremiumSubscriptions(appRepository.iap(), startupResponse)
            val premiumOtp = getOwnedPremiumProducts(appRepository.iap(), startupResponse)

            discipleLogger.log(TAG, "OWNED SUBS " + premiumSubs.joinToString(", ") { it.subscriptionName })
            discipleLogger.log(TAG, "OWNED PROD " + premiumOtp.joinToString(", ") { it.productName })


            // True if the startup response lists any owned premium subscription or product, or if
            // hasGooglePlaySubscriptions is set; this class only reads that flag and never writes
            // it.
            return premiumSubs.isNotEmpty() || premiumOtp.isNotEmpty() ||
                    hasGooglePlaySubscriptions
        }
        discipleLogger.log(TAG, "IS SUBSCRIBED = false, missing configuration")
        return false
    }

    /**
     * Starts the grace window that useForcedValue measures from.
     */
    override fun setJustSubscribed() {
        justSubscribedTime = System.currentTimeMillis()
    }

    override fun canSeeLiveStream(): Boolean {
        if (!appRepository.hasConfiguration()) {
            discipleLogger.log(TAG, "CAN'T SEE LIVESTREAM MISSING CONFIGURATION")
            return false
        }

        if (!isSubscribed()) {
            val isPremiumReq = appRepository.livestreamPremiumRequired()
            discipleLogger.log(TAG, "LIVESTREAM IS PREM REQUIRED : $isPremiumReq")
            return !isPremiumReq
        }
        discipleLogger.log(TAG, "CAN SEE LIVESTREAM IS SUBSCRIBED")
        return true
    }

    // Treats the user as subscribed for five minutes after a purchase; clears the timestamp once that has passed
    fun useForcedValue(): Boolean {
        // Worked case: setJustSubscribed at time T, checked at T+120000 gives 120000 < 300000, so
        // true; at T+300000 or later it resets the field to 0. With the field at 0 the difference
        // is the full current epoch time, far above the window, so false.
        if (System.currentTimeMillis() - justSubscribedTime < TIME_5MIN) {
            return true
        } else {
            justSubscribedTime = 0L
            return false
        }
    }

    /**
     * Holds the last value pushed by updateState; it starts with no value.
     */
    override val subscriptionState = BehaviorSubject.create<Boolean>()

    /**
     * Keeps owned products whose names are in the IAP premium product list; unlike subscriptions,
     * no isValid check is applied here.
     */
    fun getOwnedPremiumProducts(iap: IapDto, startupResponse: StartupResponse):
            List<StartupOwnedProduct> {
        val owned = mutableListOf<StartupOwnedProduct>()

        val productsFromIap = mutableListOf<String>();
        iap.premiumProducts.forEach { productsFromIap.add(it) }

        startupResponse.ownedProducts.forEach { ownedProduct ->
            if (productsFromIap.contains(ownedProduct.productName)) {
                owned.add(ownedProduct)
            }
        }
        return owned.toList()
    }

    override var hasGooglePlaySubscriptions = false;
    override var justSubscribedTime = 0L

    /**
     * Free applications count as subscribed; otherwise a startup response and configuration are
     * required, and then subscribed means an owned premium purchase or being inside the
     * post-purchase window.
     */
    override fun isSubscribed(): Boolean {
        if (appRepository.appRegistration() != null &&
                appRepository.appRegistration().freeApplication()) {
            discipleLogger.log(TAG, "IS SUBSCRIBED = true, free application")
            return true
        }

        if (startupRepository.getLatestStartupResponse() != null && appRepository.hasConfiguration()) {
            val hasActive = hasActiveSubscription()

            discipleLogger.log(TAG, "Has google subscriptions : $hasGooglePlaySubscriptions")

            // Because of short-circuiting, useForcedValue runs, and may clear justSubscribedTime,
            // only when no owned purchase is found.
            val isSubscribed = hasActive || useForcedValue()
            discipleLogger.log(TAG, "IsSubscribed = $hasActive result $isSubscribed")
            return isSubscribed
        }
        discipleLogger.log(TAG, "IS SUBSCRIBED = false, missing configuration")
        return false
    }

    /**
     * Recomputes isSubscribed and emits only on a change, so observers see each distinct state
     * once rather than on every refresh.
     */
    override fun updateState() {
        val isSubscribed = isSubscribed()
        Log.d(SubscriptionRepositoryImpl::class.java.getSimpleName(), "SUBSCRIPTION STATE " +
                "Update $isSubscribed")
        // Before the first emission the subject's value is null, which differs from both true and
        // false, so the first call always emits.
        if (subscriptionState.value != isSubscribed) {
            Log.d(SubscriptionRepositoryImpl::class.java.getSimpleName(), "SUBSCRIPTION STATE " +
                    "Pushed event $isSubscribed")

            subscriptionState.onNext(isSubscribed)
        }
    }


    // The Play Billing side ([app.billing.BillingClient]): connection state and purchase settings.

    private val connectionState = BehaviorSubject.createDefault(false)
    private var retryDelay = 0L
    private var autoConsume = false

    override fun setRetryDelay(delay: Long) {
        retryDelay = delay
    }

    override fun setAutoConsume(autoConsume: Boolean) {
        this.autoConsume = autoConsume
    }

    /** Whether the user's subscriptions are in order (what the paywall and the upgrade dialog ask before offering to pay). */
    override fun isSetupDone(): Boolean = isSubscribed()

    /**
     * Pushes false to connectionState, which also starts as false.
     */
    override fun disconnect() {
        connectionState.onNext(false)
    }

    /** Whether the user's subscriptions are in order (what the live chat asks before it joins). */
    override fun isReady(): Boolean = isSubscribed()

    /**
     * Reports the flag last passed to setAutoConsume, false until then.
     */
    override fun isConsumable(): Boolean = autoConsume

    override fun refreshPurchases() {
        updateState()
    }

    /** Whether the user may watch the live stream: subscribed, or the stream is not premium-only. */
    override fun isPremium(): Boolean = canSeeLiveStream()

    /**
     * Hands out the subject itself, so callers can read the current value and observe later
     * changes.
     */
    override fun getConnectionState(): BehaviorSubject<Boolean> = connectionState
}
