/*
 * Runs a paywall screen: it chooses between an on-hold view and a product list, builds one widget
 * model per billable product, and reacts to purchase results. Construction sets the screen state
 * and clears the loader. viewCreated must then be called to load products once billing connects
 * and to watch the subscription connection state. The PurchaseCompleteListener overrides toggle
 * loader and forward only the first success to listener. Logout and "not now" requests go out
 * through the two subjects for the screen to act on.
 */
package app.paywall

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.activity.startup.PrePayWallActivity
import app.analytics2.DiscipleLogger
import app.messages.MessagePipe
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.trash.RequestTrash
import uk.co.valroro.disciple.core.repository.payments.PaymentsRepository
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import app.billing.BillingRepository
import app.billing.BillingTestConfig
import app.billing.PurchaseCompleteListener
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchaseImpl
import app.widget.subscription.SubscriptionWidgetVM
import uk.co.valroro.model.UserState

@Suppress("WeakerAccess", "UNUSED_PARAMETER")
class PayWallActivityVM(
    private val context: Context,
    private val discipleLogger: DiscipleLogger,
    private val paymentsRepository: PaymentsRepository,
    private val billingServiceManager: BillingRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val startup: Boolean
) : ViewModel(), MessagePipe, RequestTrash, PurchaseCompleteListener {

    companion object {
        private val TAG = "${BillingTestConfig.libName}_PayWallActivity"
    }

    var activeHold: SubscriptionDetails? = null
    var listener: PurchaseCompleteListener? = null

    override var trash = CompositeDisposable()

    override val message = MutableLiveData<MessagePipe.Message>()

    val list = MutableLiveData<List<SubscriptionWidgetVM>>()
    val screenState = MutableLiveData<PayWallScreenState>()
    val loader = MutableLiveData<Boolean>()
    val clearDataAndLogout = PublishSubject.create<Boolean>()
    val notNowAction = PublishSubject.create<PayWallNotNowAction>()


    var forceCanShowFreeButton = false

    init {
        updateScreenState()
        loader.value = false
    }

    fun allowBackPress(): Boolean {
        // At startup, back is allowed only when paywall text exists; elsewhere, only when the free
        // option may show. For example, startup false with isRestricted() true returns true.
        val restricted = startup && PrePayWallActivity.hasPaywallText(context)
        val allowFreeExit = !startup && canShowFreeButton()
        return restricted || allowFreeExit
    }

    private fun canShowFreeButton(): Boolean = forceCanShowFreeButton || paymentsRepository.isRestricted()

    fun onLogoutClicked() {
        clearDataAndLogout.onNext(true)
    }

    fun onNotNow() {
        // The free choice is stored before the action is emitted, so synchronous subscribers of
        // the PublishSubject already see it saved.
        UserState.setContiueAsFreeChosen()
        if (startup) {
            notNowAction.onNext(PayWallNotNowAction.LOGIN)
        } else {
            notNowAction.onNext(PayWallNotNowAction.EXIT)
        }
    }

    fun showNotNow() = canShowFreeButton()

    private fun updateScreenState() {
        discipleLogger.log("${BillingTestConfig.libName}_PAYWALL", "OnHold ${billingServiceManager.onHoldSubscription()}")
        // ON_HOLD needs both conditions: setup not done and an on-hold subscription present.
        // activeHold is assigned only in that branch, so otherwise it keeps its earlier value,
        // which starts as null.
        screenState.value = if (!subscriptionRepository.isSetupDone() && billingServiceManager.onHoldSubscription() != null) {
            activeHold = billingServiceManager.onHoldSubscription()
            PayWallScreenState.ON_HOLD
        } else {
            PayWallScreenState.LIST
        }
    }

    fun viewCreated() {
        // Listing waits for the billing connection. Products with a null productId are dropped
        // because each widget needs a non-null id.
        billingServiceManager.setConnectedListener {
            billingServiceManager.listAndroidPremiumCor { products ->
                val items = products
                    .filter { it.productId != null }
                    .map {
                        // Each widget gets this view model, so its purchase outcomes can reach the
                        // listener overrides below.
                        SubscriptionWidgetVM(context, it.productId!!, billingServiceManager, subscriptionRepository, this).apply { setData(it) }
                    }

                list.value = items
            }
        }

        addDisposables(subscriptionRepository.getConnectionState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // When the connection reports true and no purchase flow has set loader, this
                    // counts as a completed purchase with an empty IabPurchaseImpl. That refreshes
                    // purchases and notifies listener.
                    if (it && loader.value != true) {
                        onPurchaseUpdated(IabPurchaseImpl())
                    }
                },
                ::onError
            ))
    }

    /**
     * Limits refresh and the listener call to once per view model; later updates only clear
     * loader.
     */
    private var purchaseCompleted = false

    override fun onPurchaseUpdated(purchase: IabPurchase) {
        loader.value = false
        if (!purchaseCompleted) {
            Log.i(BillingTestConfig.libName, "PayWall notify success ${purchase.productId}")
            subscriptionRepository.refreshPurchases()
            purchaseCompleted = true
            listener?.onPurchaseUpdated(purchase)
        }
    }

    override fun onProductPurchased(productId: String, errorMessage: String) {
        loader.value = false
        // The failure reaches onError as a BasicError with code -1 and the given message.
        onError(BasicError(-1, errorMessage))
    }

    override fun onSkuLoaded(productId: String) {
        discipleLogger.log("${BillingTestConfig.libName}_PAYWALL", "${Thread.currentThread().name} ${Looper.getMainLooper().isCurrentThread}")
        // A true value marks a purchase flow in progress, which also stops the connection-state
        // path from faking a completed purchase.
        loader.value = true
    }
}
