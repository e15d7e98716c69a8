package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.subscription.SubscriptionWidgetVM
import uk.co.valroro.ilovemeuni.R

/** The products of the paywall, one row each (item_subscription); a tap on a row buys its product. */
class SubscriptionListAdapter : RecyclerView.Adapter<SubscriptionListAdapter.SubscriptionHolder>() {

    private val items = mutableListOf<SubscriptionWidgetVM>()

    fun setItems(newItems: List<SubscriptionWidgetVM>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionHolder =
            SubscriptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false))

    override fun onBindViewHolder(holder: SubscriptionHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class SubscriptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val freeTrial = view.findViewById<TextView>(R.id.subscription_free_trial_text)!!
        private val explanation = view.findViewById<TextView>(R.id.subscription_explanation)!!
        private val type = view.findViewById<TextView>(R.id.subscription_type)!!
        private val cost = view.findViewById<TextView>(R.id.subscription_cost)!!
        private val costDescription = view.findViewById<TextView>(R.id.subscription_cost_desc)!!
        private val saveContainer = view.findViewById<View>(R.id.subscription_save_container)!!
        private val saveTriangle = view.findViewById<View>(R.id.subscription_save_triangle)!!

        fun bind(vm: SubscriptionWidgetVM) {
            val data = vm.viewData.value
            freeTrial.text = data?.subscriptionFreeTrialText
            freeTrial.visibility = if (data?.subscriptionFreeTrialText.isNullOrEmpty()) View.GONE else View.VISIBLE
            explanation.text = data?.subscriptionExplanation
            type.text = data?.subscriptionType
            cost.text = data?.subscriptionCost
            data?.priceDetails?.let { costDescription.setText(it) }
            saveContainer.visibility = data?.subscriptionSaveContainerVisibility ?: View.GONE
            saveTriangle.visibility = data?.subscriptionSaveTriangleVisibility ?: View.GONE
            itemView.setOnClickListener { vm.onClick() }
        }
    }
}
