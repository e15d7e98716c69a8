/*
 * Supplies an error handler that takes a BasicError and discards it.
 */
package app.comments

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object IgnoreBasicError : (BasicError) -> Unit {
    override fun invoke(bace: BasicError) = Unit
}
