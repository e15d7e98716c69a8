package uk.co.valroro.domain.v2.paywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import uk.co.valroro.ilovemeuni.R

/**
 * The subscription purchase page, the paywall's offer without its log out, opened for a result: the result says
 * (under [EXTRA_PURCHASE_SUCCESSFUL]) whether a purchase was completed. Leaving without buying gives a cancelled result.
 */
class PurchaseActivityV2 : PayWallActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.logout)!!.visibility = View.GONE
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_PURCHASE_SUCCESSFUL, false))
    }

    /** A purchase was completed: the page closes, telling the caller. */
    override fun onPurchaseCompleted() {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PURCHASE_SUCCESSFUL, true))
        finish()
    }

    companion object {
        const val EXTRA_PURCHASE_SUCCESSFUL = "purchase_successful"

        fun purchaseCompletedExtra(): String = EXTRA_PURCHASE_SUCCESSFUL

        fun purchasedExtraKey(): String = EXTRA_PURCHASE_SUCCESSFUL
    }
}
