package uk.co.valroro.domain.v2.paywall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DiscipleLogger
import app.application.AppDataClearer
import app.billing.PurchaseCompleteListener
import app.functions.BaseActionBarActivity
import app.messages.MessagePipe
import app.notification.SnackbarPresenter
import app.paywall.PayWallActivityVM
import app.paywall.PayWallNotNowAction
import app.paywall.PayWallScreenState
import app.paywall.SubscriptionListAdapter
import app.premium.PremiumGate
import app.ui.util.ViewModelFactory
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R

/**
 * The pay wall: the subscription offer; when it is obligatory ([createBundle]) the only way out without paying
 * is logging out (through [appDataClearer]).
 */
open class PayWallActivityV2 : BaseActionBarActivity() {
    @Inject lateinit var paymentsRepository: PremiumGate
    @Inject lateinit var appDataClearer: AppDataClearer
    @Inject lateinit var discipleLogger: DiscipleLogger

    private val obligatory: Boolean
        get() = intent.extras?.getBoolean(EXTRA_OBLIGATORY) ?: false

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private val viewModel: PayWallActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            PayWallActivityVM(applicationContext, discipleLogger, paymentsRepository, billingRepository, subscriptions(), obligatory)
        }).get(PayWallActivityVM::class.java)
    }

    private val adapter = SubscriptionListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paywall)

        findViewById<RecyclerView>(R.id.subscriptions_list)!!.apply {
            layoutManager = LinearLayoutManager(this@PayWallActivityV2)
            adapter = this@PayWallActivityV2.adapter
        }
        val notNow = findViewById<View>(R.id.not_now)!!
        notNow.visibility = if (viewModel.showNotNow()) View.VISIBLE else View.GONE
        notNow.setOnClickListener { viewModel.onNotNow() }
        findViewById<View>(R.id.logout)!!.setOnClickListener { viewModel.onLogoutClicked() }
        findViewById<View>(R.id.paywall_fix_sub_button)!!.setOnClickListener { openHeldSubscription() }

        viewModel.screenState.observe(this, Observer { state ->
            val onHold = state == PayWallScreenState.ON_HOLD
            findViewById<View>(R.id.subscriptions_list_container)!!.visibility = if (onHold) View.GONE else View.VISIBLE
            findViewById<View>(R.id.paywall_fix_sub_container)!!.visibility = if (onHold) View.VISIBLE else View.GONE
        })
        viewModel.loader.observe(this, Observer { loading ->
            findViewById<View>(R.id.progress)!!.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.list.observe(this, Observer { items -> adapter.setItems(items ?: emptyList()) })
        viewModel.message.observe(this, Observer { message ->
            when (message) {
                is MessagePipe.Message.ErrorMessage -> SnackbarPresenter(this).show(message.basicError.errorMessage)
                is MessagePipe.Message.TextMessage -> SnackbarPresenter(this).show(message.message)
                is MessagePipe.Message.NoInternet -> SnackbarPresenter(this).showNoConnection()
            }
        })
        disposables().add(viewModel.clearDataAndLogout.subscribe { appDataClearer.clearAppDataAndLogout(this) })
        disposables().add(viewModel.notNowAction.subscribe { action ->
            when (action) {
                PayWallNotNowAction.LOGIN -> navigator.openMainWithDeepLink()
                else -> finish()
            }
        })
        viewModel.listener = object : PurchaseCompleteListener {
            override fun onPurchaseUpdated(purchase: IabPurchase) = onPurchaseCompleted()

            override fun onProductPurchased(productId: String, label: String) = Unit

            override fun onSkuLoaded(sku: String) = Unit
        }
        viewModel.viewCreated()
    }

    /** A purchase was completed: the obligatory wall opens the main screen, else the wall closes. */
    open fun onPurchaseCompleted() {
        setResult(Activity.RESULT_OK)
        if (obligatory) navigator.openMainWithDeepLink() else finish()
    }

    /** An on-hold subscription is fixed in the store's subscription page. */
    private fun openHeldSubscription() {
        val hold = viewModel.activeHold ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/account/subscriptions?sku=${hold.subscriptionId}&package=${hold.packageName}")))
    }

    override fun onResume() {
        super.onResume()
        if (subscriptions().isSubscribed()) finish()
    }

    override fun onBackPressed() {
        if (obligatory) appDataClearer.clearAppDataAndLogout(this) else super.onBackPressed()
    }

    companion object {
        const val EXTRA_OBLIGATORY = "obligatory"

        fun createBundle(obligatory: Boolean): Bundle = bundleOf(EXTRA_OBLIGATORY to obligatory)
    }
}
