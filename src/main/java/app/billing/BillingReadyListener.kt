/*
 * Declares a single callback that signals billing has become ready for use.
 */
package app.billing

interface BillingReadyListener {
    fun onBillingReady()
}
