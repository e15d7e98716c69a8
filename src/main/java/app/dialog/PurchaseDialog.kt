package app.dialog

interface PurchaseDialog {

    companion object {
        val TAG = "PURCHASE_DIALOG"
    }
}
