/*
 * Turns a purchase into its product id, with empty text for a null id.
 */
package app.billing

import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

object ProductIdText: Function1<IabPurchase, CharSequence> {
    override fun invoke(it: IabPurchase): CharSequence {
        return it.productId ?: ""
    }
}
