/*
 * Shows a purchase dialog for one archive item passed in through the fragment arguments. The item
 * is read when the view is created. On start the trackers are injected and the billing repository
 * is taken from the host activity. Once billing connects, a background coroutine looks up the
 * products for the item's product name, then the main thread either shows an error snackbar or
 * fills the title, description and buy button from the first product. A purchase update dismisses
 * the dialog and then notifies the listener.
 */
package app.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.onClick
import app.functions.BaseActionBarActivity
import app.application.SubscriptionTracker
import app.analytics.UserSessionTracker
import app.notification.SnackbarPresenter
import app.resources.ViewIds
import app.billing.BillingEventListener
import app.billing.BillingRepository
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.button.DButton
import uk.co.valroro.theme.widget.text.DTextView

class BuyArchiveDialogFragment : DialogFragment(), PurchaseDialog {

    companion object {


        /**
         * Use this factory: onCreateView reads the item back under the same key and fails if it is
         * absent.
         */
        fun newInstance(archiveItem: ArchiveItem): BuyArchiveDialogFragment {
            val fragment = BuyArchiveDialogFragment()
            val args = Bundle()
            args.putParcelable("ARG_ARCHIVE_ITEM", archiveItem)
            fragment.arguments = args
            return fragment
        }
    }


    @Inject lateinit var facebookEvents: SubscriptionTracker
    @Inject lateinit var userSessionTracker: UserSessionTracker

    lateinit var billingRepository: BillingRepository
    /**
     * Called with onAction after a purchase update, once the dialog has been dismissed.
     */
    override var listener: OnPurchaseListener? = null
    lateinit var archiveItem: ArchiveItem


    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        archiveItem = requireArguments().getParcelable<Parcelable>("ARG_ARCHIVE_ITEM")!! as ArchiveItem
        val view = layoutInflater.inflate(R.layout.archive_buy_dialog, null)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onStart() {
        super.onStart()
        DiscipleApplication.appComponent.inject(this)

        // The host must be a BaseActionBarActivity, because billingRepository is assigned only
        // here and is read on the next line.
        if (activity is BaseActionBarActivity) {
            billingRepository = (activity as BaseActionBarActivity).billingRepository
        }
        billingRepository.setConnectedListener {
            GlobalScope.launch {
                // The item must have a non-null productName, or this coroutine throws.
                val result = billingRepository.lookupIapsForProduct(productName = archiveItem.productName!!)
                // View and snackbar updates must run on the main thread, so the lookup result is
                // handed back there.
                withContext(Dispatchers.Main) {
                    result.either({
                        error ->
                        SnackbarPresenter(activity = activity).show(error.errorMessage)

                    }, { iaps ->
                        if (iaps.size > 0) {
                            // view is null if the dialog's view is gone before the lookup returns,
                            // and then these updates are skipped.
                            view?.findViewById<DTextView>(ViewIds.iap_title)?.text = iaps[0].title
                            view?.findViewById<DTextView>(ViewIds.iap_description)?.text = iaps[0].description

                            // Only the first product is used; an empty list leaves the progress
                            // bar showing and the buy layout hidden.
                            setupBuyButton(iaps[0])

                        }
                    })
                }
            }
        }

    }


    private fun setupBuyButton(iabSubscription: IabProduct) {
        view?.findViewById<DButton>(ViewIds.iap_buy_button)?.text = "Buy - ${iabSubscription.price}"
        view?.findViewById<DButton>(ViewIds.iap_buy_button)?.let { button ->
            button.onClick {
                // Only onPurchaseUpdated acts; the other two callbacks do nothing.
                billingRepository.buy(product = iabSubscription, purchaseCompleteListener = object : BillingEventListener {
                    override fun onPurchaseUpdated(purchase: IabPurchase) {
                        dismiss()
                        listener?.onAction()
                    }

                    override fun onSkuLoaded(productId: String) {
                    }

                    override fun onProductPurchased(productId: String, errorMessage: String) {
                    }


                })
            }
        }
        // The buy layout replaces the progress bar only after a product has loaded.
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(ViewIds.layout_buy)?.visibility = View.VISIBLE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
