/*
 * Boolean observer that ignores every value it receives.
 */
package uk.co.valroro.domain.account

import androidx.lifecycle.Observer

object BooleanNoOpObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        // NO_OP
    }
}
