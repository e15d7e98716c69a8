package app.dialog

/**
 * A purchase UI whose successful outcome is reported through listener.
 */
interface PurchaseDialog {

    /** Told when the purchase went through. */
    var listener: OnPurchaseListener?

    companion object {
        val TAG = "PURCHASE_DIALOG"
    }
}
