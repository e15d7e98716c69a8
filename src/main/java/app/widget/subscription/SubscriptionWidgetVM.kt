/*
 * Turns an IabProduct into the texts, badge visibility and price-period label that the
 * subscription widget shows, publishes them through viewData, and starts a purchase on click.
 * setData must run before onClick can do anything, since onClick buys the product that setData
 * stores. Purchase results come back through a nested listener that logs the purchase and
 * refreshes stored purchases, then passes each callback on to the optional outer listener.
 */
package app.widget.subscription

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.account.switchmaps.Identifiable
import app.application.SubscriptionTracker
import app.billing.BillingRepository
import app.billing.PurchaseCompleteListener
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.menu.SubscriptionAdapter
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.ilovemeuni.R

/**
 * Responsible for showing the correct subscription message details on the
 * subscription widget.
 *
 *
 * It extracts the subscription details from the [IabProduct] object that is sent to this object via the [setData] method.
 *
 *
 * It also takes a [BillingRepository] that starts the purchase when the widget is clicked.
 *
 */
class SubscriptionWidgetVM(
    private val context: Context,
    override val id: String,
    private val subscriptionManager: BillingRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val listener: PurchaseCompleteListener?
) :
    Identifiable {

    val viewData: MutableLiveData<SubscriptionWidgetViewData> = MutableLiveData()

    private var iabProduct: IabProduct? = null

    fun onClick() {
        Log.i("INAP_BUY_CLICKED", "INSTANCE: ${subscriptionManager}")
        // Clicks that arrive before setData has supplied a product do nothing.
        iabProduct?.let {
            subscriptionManager.buy(it,
                SubscriptionPurchaseListener(
                    it,
                    this
                )
            )
        }
    }

    fun setData(iabProduct: IabProduct) {

        this.iabProduct = iabProduct

        val subscriptionExplanation: String?

        val subscriptionFreeTrialText = if (iabProduct.isSubscription) {
            // Subscriptions get no explanation line, and the start text appears only when the
            // product has a non-blank description.
            subscriptionExplanation = null
            if (!iabProduct.description.isNullOrBlank()) {
                context.getString(R.string.dialog_no_subscription_start)
            } else {
                null
            }
        } else {
            // For one off non subscription products use their description
            subscriptionExplanation = context.resources.getString(R.string.one_off_purchase)
            // For one-off products, the description fills the free-trial text slot.
            iabProduct.description
        }

        val subscriptionType = iabProduct.title

        val subscriptionCost = iabProduct.price

        // Read from the companion flag that every instance shares. With its default of true, the
        // badge is INVISIBLE, so it keeps its space in the layout.
        val saveBadgeVisibility: Int = if (hideSaveBadge) View.INVISIBLE else View.VISIBLE

        val priceDetails = when {
                // subscriptionPeriod must be non-null, or !! throws. The yearly pattern is tried
                // first, and any period that matches neither pattern is shown as per month.
                SubscriptionAdapter.yearlyPattern.matches(iabProduct.subscriptionPeriod!!) -> R.string.per_year
                SubscriptionAdapter.weeklyPattern.matches(iabProduct.subscriptionPeriod!!) -> R.string.per_week
                else -> R.string.per_month
        }

        // The same visibility value drives both the save container and its triangle.
        viewData.value = SubscriptionWidgetViewData(
            subscriptionFreeTrialText,
            subscriptionExplanation,
            subscriptionType,
            subscriptionCost,
            saveBadgeVisibility,
            saveBadgeVisibility,
            priceDetails
        )
    }

    companion object {
        var hideSaveBadge = true
    }

    class SubscriptionPurchaseListener(
        private val product: IabProduct,
        private val vm: SubscriptionWidgetVM
    ): PurchaseCompleteListener {
        /**
         * A new SubscriptionTracker logs and flushes the purchase before stored purchases are
         * refreshed and the outer listener is told.
         */
        override fun onPurchaseUpdated(purchase: IabPurchase) {

            with(SubscriptionTracker()) {
                logPurchase(product)
                logEvent(SubscriptionTracker.beginSubscriptionEvent)
                flush()
            }

            vm.subscriptionRepository.refreshPurchases()
            vm.listener?.onPurchaseUpdated(purchase)
        }

        /**
         * The remaining callbacks only forward, so they are dropped when there is no outer
         * listener.
         */
        override fun onProductPurchased(productId: String, errorMessage: String) {
            vm.listener?.onProductPurchased(productId, errorMessage)
        }

        override fun onSkuLoaded(productId: String) {
            vm.listener?.onSkuLoaded(productId)
        }

    }
}
