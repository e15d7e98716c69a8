/*
 * Shows purchasable products as rows of a RecyclerView, filling each row from one IabProduct and
 * starting a purchase through the BillingRepository when the row is tapped. The adapter keeps the
 * product list and the three billing collaborators, and hands all of them to each ViewHolder on
 * every bind. A successful purchase is logged to a new SubscriptionTracker, purchases are
 * refreshed on the BillingClient, a toast is shown, and the result is then passed on to the outer
 * listener.
 */
package app.menu

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.application.SubscriptionTracker
import app.billing.BillingClient
import app.billing.BillingEventListener
import app.billing.BillingRepository
import app.billing.BillingTestConfig
import app.resources.ViewIds
import app.view.ViewClickBinder
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DTextView

class SubscriptionAdapter(
    private var items: List<IabProduct>?,
    private var purchaseListener: BillingEventListener?,
    private var purchaseManager: BillingRepository?,
    private var subscriptionRepository: BillingClient

) : RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * Swaps the list reference and redraws every row, because no per-item difference is worked
     * out.
     */
    fun setData(data: List<IabProduct>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_subscription,
            parent,
            false
        )

        return ViewHolder(view)
    }

    /**
     * When items is null nothing is bound, and getItemCount reports 0 in that case.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.let {
            holder.bind(it, position, purchaseListener, purchaseManager, subscriptionRepository)
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    companion object {
        /**
         * Regex.matches needs the whole period string to match: "P1Y" is yearly, while a combined
         * value such as "P1Y6M" matches no pattern here.
         */
        val yearlyPattern = Regex("P[0-9]+Y")
        val monthlyPattern = Regex("P[0-9]+M")
        val weeklyPattern = Regex("P[0-9]+W")

        /**
         * Lives in the companion object, so one value is shared by every holder of every adapter
         * instance.
         */
        private var enabled = true
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(
            subscriptionList: List<IabProduct>,
            position: Int,
            purchaseListener: BillingEventListener?,
            purchaseManager: BillingRepository?,
            subscriptionRepository: BillingClient
        ) {
            val product = subscriptionList[position]
            // Rows of type "subs" show the start text only when the description is not blank and
            // keep the layout's explanation text. Any other type shows its description and the
            // one-off purchase explanation instead.
            if (product.type == "subs") {
                if (!product.description.isNullOrBlank()) {
                    itemView.findViewById<DTextView>(ViewIds.subscription_free_trial_text)!!.text =
                        itemView.context.getString(R.string.dialog_no_subscription_start)
                }
            } else {
                itemView.findViewById<DTextView>(ViewIds.subscription_free_trial_text)!!.text =
                    product.description;
                itemView.findViewById<DTextView>(ViewIds.subscription_explanation)!!.text =
                    itemView.context.resources.getString(R.string.one_off_purchase)
            }

            itemView.findViewById<DTextView>(ViewIds.subscription_type)!!.text = product.title

            itemView.findViewById<DTextView>(ViewIds.subscription_cost)!!.text = product.price
            // INVISIBLE hides the save badge and its triangle but keeps their space, so the row
            // layout does not shift. Nothing in this bind makes them visible again on a recycled
            // row.
            if (enabled) {
                itemView.findViewById<LinearLayout>(ViewIds.subscription_save_container)!!.visibility =
                    View.INVISIBLE
                itemView.findViewById<ImageView>(ViewIds.subscription_save_triangle)!!.visibility =
                    View.INVISIBLE
            }

            itemView.findViewById<DTextView>(ViewIds.subscription_cost)!!.text = product.price

            // Example: "P1Y" gives per year and "P2W" gives per week. "P1M", "P3M" or any other
            // value falls through to per month.
            val billingPeriodStringResId = when {
                yearlyPattern.matches(product.subscriptionPeriod!!) -> R.string.per_year
                weeklyPattern.matches(product.subscriptionPeriod!!) -> R.string.per_week
                else -> R.string.per_month
            }
            itemView.findViewById<DTextView>(ViewIds.subscription_cost_desc)!!
                .setText(billingPeriodStringResId)

            // Each tap logs the product and calls buy with a new listener that captures this row's
            // product.
            ViewClickBinder.bind(itemView) {
                Log.i(BillingTestConfig.libName + "_SUB", "INSTANCE: " + purchaseManager.toString() + " " + product)
                purchaseManager?.buy(product, object : BillingEventListener {
                    // The purchase is logged and flushed, and purchases are refreshed, before the
                    // toast is shown and the outer listener is told.
                    override fun onPurchaseUpdated(purchase: IabPurchase) {
                        val appSubscriptionTracker: SubscriptionTracker =
                            SubscriptionTracker()
                        appSubscriptionTracker.logPurchase(product)
                        appSubscriptionTracker.logEvent(SubscriptionTracker.beginSubscriptionEvent)
                        appSubscriptionTracker.flush()
                        subscriptionRepository.refreshPurchases()
                        Log.i(BillingTestConfig.libName + "_SUB", "success " + purchaseListener.toString())
                        Toast.makeText(
                            itemView.context,
                            itemView.context.getString(R.string.resub_page_payment_successful_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        purchaseListener?.onPurchaseUpdated(purchase)
                    }

                    // Failures are logged and passed on to the outer listener with the same
                    // product id and message.
                    override fun onProductPurchased(productId: String, errorMessage: String) {
                        Log.i(BillingTestConfig.libName + "_SUB", "error " + purchaseListener.toString())
                        purchaseListener?.onProductPurchased(productId, errorMessage)
                    }

                    // Passed on unchanged, and dropped when no outer listener was given.
                    override fun onSkuLoaded(productId: String) {
                        Log.i(BillingTestConfig.libName + "_SUB", "work in progress " + purchaseListener.toString())
                        purchaseListener?.onSkuLoaded(productId)
                    }


                })


            }
        }


    }
}
