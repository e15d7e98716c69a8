package app.client.core.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.ilovemeuni.R

/**
 * The subscription offer ([R.layout.dialog_subscribe]): "start trial" hands over to [onStartTrial] (the
 * caller's purchase flow); once subscribed the dialog closes itself.
 */
class PaymentDialog : CloseableDialog() {
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    var onStartTrial: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.dialog_subscribe

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.buttonStartTrial)?.setOnClickListener {
            view.findViewById<TextView>(R.id.subscription_error)?.visibility = View.GONE
            onStartTrial()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this::subscriptionRepository.isInitialized && subscriptionRepository.hasActiveSubscription()) {
            subscriptionRepository.setJustSubscribed()
            dismiss()
        }
    }

    fun showError(message: String) {
        view?.findViewById<TextView>(R.id.subscription_error)?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }
}
