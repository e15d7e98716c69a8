package uk.co.valroro.domain.comments

import androidx.lifecycle.Observer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Observer that deliberately ignores any error it receives.
 */
object ErrorIgnoringObserver : Observer<BasicError> {
    /**
     * Errors are dropped here; nothing is logged, rethrown or shown.
     */
    override fun onChanged(e: BasicError) {
        // ignore
    }
}
