/*
 * Carries the texts, two visibility values and price-period string resource that
 * SubscriptionWidgetVM.setData publishes.
 */
package app.widget.subscription

data class SubscriptionWidgetViewData(
    var subscriptionFreeTrialText: String?,
    var subscriptionExplanation: String?,
    var subscriptionType: String?, var subscriptionCost: String?,
    var subscriptionSaveContainerVisibility: Int,
    var subscriptionSaveTriangleVisibility: Int,
    var priceDetails: Int?
)
