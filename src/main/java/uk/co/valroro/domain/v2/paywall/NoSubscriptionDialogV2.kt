/*
 * Shows a retained dialog that asks the user to start a subscription or to fix one that is on
 * hold. A view model does the work, built from the injected repositories and the billing
 * repository passed to the constructor. onCreate subscribes to the view model's event streams for
 * the fragment's whole lifetime, and onDestroy clears them. onCreateDialog builds the view, sends
 * button clicks to vm.startTrial and observes screen state, which updateState turns into button
 * styling; onDestroyView removes that observer. onResume dismisses the dialog once the
 * subscription repository reports setup done.
 */
package uk.co.valroro.domain.v2.paywall

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import uk.co.valroro.application.DiscipleApplication
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import app.billing.BillingRepository
import app.billing.BillingTestConfig
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.ui.util.ViewModelFactory
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.listeners.UiRefreshListener
import app.log.DebugLog
import app.notification.SnackbarPresenter
import app.picker.ActivityRequestCode
import app.view.exo.ViewUtils

class NoSubscriptionDialogV2(billingServiceManager: BillingRepository) : DialogFragment() {

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var discipleLogger: DiscipleLogger

    /**
     * Created on first read, which is onCreate, and uses requireContext, so it must not be touched
     * before the fragment is attached; the factory lambda only runs when the provider holds no
     * view model for this fragment yet.
     */
    val vm: NoSubscriptionDialogV2VM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            NoSubscriptionDialogV2VM(requireContext(), discipleLogger, subscriptionRepository, billingServiceManager)
        }).get(NoSubscriptionDialogV2VM::class.java)
    }

    lateinit var startTrial: Button

    lateinit var subscriptionError: View

    private val compositeDisposable = CompositeDisposable()

    /**
     * Injection runs in the constructor so both lateinit repositories are set before vm is first
     * built; retainInstance keeps the fragment, its subscriptions and its view model across
     * configuration changes.
     */
    init {
        DiscipleApplication.getAppComponent().inject(this)
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed here rather than in the view callbacks, so events keep arriving while the
        // dialog view is rebuilt.
        compositeDisposable.addAll(
            vm.subscribeSuccessfulEvents()
                .subscribe(::subscribeSuccessful),
            vm.errorEvents()
                .subscribe(::onError),
            vm.openSubscriptionListEvents()
                .subscribe(::openSubscriptionList),
            vm.openSubscriptionDetailsEvents()
                .subscribe(::openSubscriptionDetails)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.dialog_subscribe, null)
        startTrial = view.findViewById<View>(R.id.buttonStartTrial) as Button
        subscriptionError = view.findViewById<View>(R.id.subscription_error)!!
        val builder = AlertDialog.Builder(context).apply {
            setView(view)
        }
        startTrial.setOnClickListener { vm.startTrial() }
        val dialog = builder.create()
        // A retained fragment runs onCreateDialog again for each new view, so this registration is
        // paired with removeObserver in onDestroyView.
        vm.getState()
            .observe(this, observerState)
        return dialog
    }

    override fun onDestroyView() {
        val dialog = dialog
        // keep a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        vm.getState().removeObserver(observerState)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        discipleLogger.logEvent(
            BillingTestConfig.libName + "_NoSub",
            "Is now subscribed: ${subscriptionRepository.isSetupDone()}"
        )
        // Runs on every resume, so returning from the purchase page or the store page closes the
        // dialog once setup is done.
        if (subscriptionRepository.isSetupDone()) {
            dismiss()
        }
    }

    private val observerState = Observer<NoSubscriptionScreenState> { updateState(it) }

    /**
     * The Boolean payload is ignored; the request code is the ordinal of
     * SUBSCRIPTION_PAGE_REQUEST.
     */
    private fun openSubscriptionList(dummy: Boolean) {
        val purchasePage = Intent(context, PurchaseActivityV2::class.java)
        startActivityForResult(purchasePage, ActivityRequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal)
        dismiss()
    }

    fun onError(errorMessage: String) {
        SnackbarPresenter(activity).show(errorMessage)
    }

    /**
     * Shows a toast, asks the activity to refresh if it implements UiRefreshListener, then
     * dismisses; when detached it only logs, and the dialog stays.
     */
    private fun subscribeSuccessful(dummy: Boolean) {
        val activity = activity
        if (activity != null) {
            Toast.makeText(
                activity,
                getString(R.string.resub_page_payment_successful_message),
                Toast.LENGTH_SHORT
            ).show()
            if (activity is UiRefreshListener) {
                activity.refresh()
            }
            dismiss()
        } else {
            DebugLog.logMessage("onPurchaseComplete() Activity is null WTF")
        }
    }

    /**
     * Opens the store's subscription management page, e.g. subscriptionId "monthly" and
     * packageName "a.b" give "...subscriptions?sku=monthly&package=a.b".
     */
    private fun openSubscriptionDetails(activeHold: SubscriptionDetails) {
        val uri = Uri.parse(
            "https://play.google.com/store/account/subscriptions?" +
                    "sku=${activeHold.subscriptionId}&package=${activeHold.packageName}"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * LIST keeps the normal button colours and start label and hides the error view; ON_HOLD makes
     * the button red with white text and the fix label, and shows the error view.
     */
    private fun updateState(state: NoSubscriptionScreenState) {
        when (state) {
            NoSubscriptionScreenState.LIST -> {
                startTrial.backgroundColor = requireContext().getColor(R.color.ref_dialog_button_background)
                startTrial.textColor = requireContext().getColor(R.color.ref_dialog_button_text)
                startTrial.setText(R.string.dialog_no_subscription_start)
                ViewUtils.hide(subscriptionError)
            }
            NoSubscriptionScreenState.ON_HOLD -> {
                startTrial.backgroundColor = requireContext().getColor(R.color.fixed_color_red_strong)
                startTrial.textColor = requireContext().getColor(R.color.fixed_color_white)
                startTrial.setText(R.string.dialog_no_subscription_fix)
                ViewUtils.show(subscriptionError)
            }
        }
    }

    companion object {
        /**
         * Creates a new instance each time and adds it under the tag "NO_SUB".
         */
        fun show(
            activity: FragmentActivity,
            billingServiceManager: BillingRepository
        ) {
            val frag = NoSubscriptionDialogV2(billingServiceManager)
            frag.show(activity.supportFragmentManager, "NO_SUB")
        }
    }

}
