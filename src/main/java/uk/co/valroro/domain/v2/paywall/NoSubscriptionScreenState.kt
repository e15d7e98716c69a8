/*
 * Screen modes that updateState maps onto the dialog's button and error view.
 */
package uk.co.valroro.domain.v2.paywall

enum class NoSubscriptionScreenState {
    ON_HOLD,
    LIST
}
