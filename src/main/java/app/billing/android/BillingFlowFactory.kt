/*
 * Declares how to obtain a billing repository bound to an activity.
 */
package app.billing.android

import android.app.Activity
import app.billing.BillingRepository

interface BillingFlowFactory {
    fun createFlow(activity: Activity): BillingRepository
}
