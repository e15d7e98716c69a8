/*
 * Declares a billing client contract: retry and auto-consume settings, readiness checks,
 * purchase-state queries, refresh, disconnect, and a connection-state BehaviorSubject.
 */
package app.billing

interface BillingClient {
    fun setRetryDelay(delay: Long)
    fun setAutoConsume(autoConsume: Boolean)
    fun isSetupDone(): Boolean
    fun disconnect()
    fun isReady(): Boolean
    fun isSubscribed(): Boolean
    fun isConsumable(): Boolean
    fun refreshPurchases()
    fun isPremium(): Boolean
    fun getConnectionState(): io.reactivex.subjects.BehaviorSubject<Boolean>
}
