/*
 * String observer that ignores every value it receives.
 */
package uk.co.valroro.domain.archive

import androidx.lifecycle.Observer

object StringNoOpObserver : Observer<String> {
    override fun onChanged(t: String?) {
        // NO_OP
    }
}
