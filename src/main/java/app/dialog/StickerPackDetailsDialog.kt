/*
 * A dialog that shows the sticker pack passed in through newInstance, with its stickers in a grid
 * and its thumbnail, and lets the user buy the pack. onCreateView builds the views from the
 * argument bundle. onStart gets the billing repository and waits for it to connect. It then looks
 * up the pack's product on a background coroutine and returns to the main thread to fill in the
 * title and description and to reveal the priced buy button. A completed purchase dismisses the
 * dialog and notifies the listener.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.BillingEventListener
import app.billing.BillingRepository
import app.functions.BaseActionBarActivity
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.log.DebugLog
import app.menu.StickerPackAdapter
import app.resources.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.button.DButton
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.view.NestedRecyclerView

class StickerPackDetailsDialog: DialogFragment(), PurchaseDialog
{
    private var stickerPack: StickerPack? = null
    // A lateinit field: if onStart neither gets it by injection nor takes it from a
    // BaseActionBarActivity host, the first read throws.
    lateinit var subscriptionManager: BillingRepository
    override var listener: OnPurchaseListener? = null

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // requireArguments throws when no bundle was set, so the dialog has to be built through
        // newInstance. A null pack leaves the grid without an adapter and passes a null thumbnail
        // on.
        stickerPack = requireArguments().getParcelable<StickerPack>(ARG_STICKER_PACK)

        val view = layoutInflater.inflate(R.layout.sticker_pack_detail_dialog, null)
        val gridView: NestedRecyclerView = view.findViewById(ViewIds.sticker_dialog_gridview)!!
        // The grid lays the stickers out four to a row.
        gridView.layoutManager = GridLayoutManager(context, 4)

        if (stickerPack != null)
        {
            val gridView: NestedRecyclerView = view.findViewById(ViewIds.sticker_dialog_gridview)!!
            gridView.adapter = StickerPackAdapter(stickerPack!!)
        }

        val imageView: ImageView = view.findViewById(ViewIds.title_sticker)!!

        // Any missing link in this chain gives null, which is handed to the image displayer as it
        // is.
        val thumb: ImageVersions2? = stickerPack?.thumbnail?.png?.versions

        GlideImageDisplayer2.displayImage(thumb, imageView, ImageScaleType.PLAIN)

        return view
    }

    override fun onStart()
    {
        super.onStart()

        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. This is set in onStart, when the
        // dialog's window exists.
        dialog?.window?.setLayout(-1, -2)

        DiscipleApplication.appComponent.inject(this)

        val activity = this.activity

        // When the host is a BaseActionBarActivity, its manager replaces whatever the injection
        // assigned.
        if (activity is BaseActionBarActivity)
        {
            subscriptionManager = activity.subscriptionManager
        }

        // Once billing is ready, load this pack's product and show its details
        subscriptionManager.setConnectedListener {
            if (stickerPack != null)
            {
                GlobalScope.launch {
                    // A pack with no product name is looked up under an empty string. GlobalScope
                    // is not tied to this fragment, so the view may already be gone when results
                    // arrive; that is why every view lookup below uses a safe call.
                    val subscription = this@StickerPackDetailsDialog.subscriptionManager.lookupIapsForProduct(stickerPack!!.productName ?: "")
                    withContext(Dispatchers.Main) {

                        // The first function handles a failed lookup and only logs it. The buy
                        // button then stays hidden.
                        subscription.either(fun(error: BasicError) {
                            DebugLog.logMessage(error.errorMessage)
                            error.exception?.printStackTrace()
                        }

                                , fun(products: List<IabProduct>) {

                            // Only the first product is used. An empty list leaves the progress
                            // bar showing and the button hidden.
                            if (products.size > 0) {
                                view?.findViewById<DTextView>(ViewIds.iap_title)?.text = products[0].title
                                view?.findViewById<DTextView>(ViewIds.iap_description)?.text = products[0].description

                                this@StickerPackDetailsDialog.setupBuyButton(products[0])
                            }
                        }

                        )
                    }
                }
            }
          }
    }

    private fun setupBuyButton(iabSubscription: IabProduct)
    {
        // The spinner is swapped for the buy button, labelled with the product's price, for
        // example "Buy - £0.99".
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
        view?.findViewById<DButton>(ViewIds.sticker_pack_buy_button)?.visibility = View.VISIBLE
        view?.findViewById<DButton>(ViewIds.sticker_pack_buy_button)?.text = "Buy - ${iabSubscription.price}"

        view?.findViewById<DButton>(ViewIds.sticker_pack_buy_button)?.let { stickerPackButton ->
            stickerPackButton.onClick {
                // Of the billing callbacks, only onPurchaseUpdated acts. It closes the dialog and
                // then calls the listener.
                this@StickerPackDetailsDialog.subscriptionManager.buy(iabSubscription, object : BillingEventListener{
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

    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object
    {
        // The bundle key under which newInstance stores the pack and onCreateView reads it back.
        const val ARG_STICKER_PACK = "ARG_STICKER_PACK"

        fun newInstance(stickerPack: StickerPack): StickerPackDetailsDialog
        {
            val f = StickerPackDetailsDialog()
            val bundle = Bundle()

            bundle.putParcelable(ARG_STICKER_PACK, stickerPack)
            f.arguments = bundle

            return f
        }
    }

}
