package app.widget.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.kernel.Widget
import uk.co.valroro.ilovemeuni.R

/**
 * One subscription product of the wall's paywall list (R.layout.item_subscription): shows the
 * [SubscriptionWidgetViewData] of its [SubscriptionWidgetVM] and starts the purchase when tapped.
 */
class WallWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), Widget<SubscriptionWidgetVM> {

    override var vm: SubscriptionWidgetVM? = null

    private val observer = Observer<SubscriptionWidgetViewData> { show(it) }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_subscription, this, true)
        setOnClickListener { vm?.onClick() }
    }

    override fun subscribe(owner: LifecycleOwner, vm: SubscriptionWidgetVM) {
        unsubscribe()
        this.vm = vm
        vm.viewData.observe(owner, observer)
    }

    override fun unsubscribe() {
        vm?.viewData?.removeObserver(observer)
        vm = null
    }

    private fun show(data: SubscriptionWidgetViewData) {
        setText(R.id.subscription_free_trial_text, data.subscriptionFreeTrialText)
        setText(R.id.subscription_explanation, data.subscriptionExplanation)
        setText(R.id.subscription_type, data.subscriptionType)
        setText(R.id.subscription_cost, data.subscriptionCost)
        findViewById<View>(R.id.subscription_save_container)!!.visibility = data.subscriptionSaveContainerVisibility
        findViewById<View>(R.id.subscription_save_triangle)!!.visibility = data.subscriptionSaveTriangleVisibility
        val costDesc = findViewById<TextView>(R.id.subscription_cost_desc)!!
        data.priceDetails?.let { costDesc.setText(it) } ?: run { costDesc.text = "" }
    }

    private fun setText(id: Int, text: String?) {
        val view = findViewById<TextView>(id)!!
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
