/*
 * Error-branch handler that drops any BasicError without side effects.
 */
package app.logging

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object IgnoreErrorHandler: (BasicError) -> Unit {

    override fun invoke(error: BasicError) {
        // do nothing
    }
}
