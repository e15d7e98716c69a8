/*
 * Singleton BasicError observer whose onChanged does nothing, letting a LiveData be observed
 * without reacting to any value.
 */
package uk.co.valroro.domain.friend

import androidx.lifecycle.Observer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal object FriendAccountIgnoreErrorThree : Observer<BasicError> {
    override fun onChanged(error: BasicError?) {
        // Errors are deliberately ignored here
    }
}
