package uk.co.valroro.domain.v2.paywall

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.DiscipleLogger
import app.billing.BillingRepository
import app.billing.BillingTestConfig
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository

/**
 * The "subscribe to see this" dialog: offers the subscription list, or, when the user's subscription is on hold,
 * the store page to fix its payment. Tells the dialog when the user became subscribed.
 */
class NoSubscriptionDialogV2VM(
        private val context: Context,
        private val discipleLogger: DiscipleLogger,
        private val subscriptionRepository: SubscriptionRepository,
        private val billingServiceManager: BillingRepository
) : ViewModel() {

    private val state = MutableLiveData<NoSubscriptionScreenState>()
    private val errors = PublishSubject.create<String>()
    private val openList = PublishSubject.create<Boolean>()
    private val openDetails = PublishSubject.create<SubscriptionDetails>()
    private var activeHold: SubscriptionDetails? = null

    init {
        activeHold = billingServiceManager.onHoldSubscription()
        state.value = if (!subscriptionRepository.isSetupDone() && activeHold != null) {
            NoSubscriptionScreenState.ON_HOLD
        } else {
            NoSubscriptionScreenState.LIST
        }
        discipleLogger.log("${BillingTestConfig.libName}_NoSub", "State ${state.value}")
    }

    fun getState(): LiveData<NoSubscriptionScreenState> = state

    /** Emits when the user has become subscribed. */
    fun subscribeSuccessfulEvents(): Observable<Boolean> = subscriptionRepository.subscriptionState.filter { it }

    fun errorEvents(): Observable<String> = errors

    fun openSubscriptionListEvents(): Observable<Boolean> = openList

    fun openSubscriptionDetailsEvents(): Observable<SubscriptionDetails> = openDetails

    fun startTrial() {
        val hold = activeHold
        if (state.value == NoSubscriptionScreenState.ON_HOLD && hold != null) {
            openDetails.onNext(hold)
        } else {
            openList.onNext(true)
        }
    }
}
