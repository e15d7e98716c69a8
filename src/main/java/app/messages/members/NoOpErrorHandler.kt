/*
 * Implements the error-callback function type with a body that ignores every BasicError.
 */
package app.messages.members

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object NoOpErrorHandler : (BasicError) -> Unit {
    override fun invoke(p1: BasicError) {

    }
}
