/*
 * Prints the stack trace of a BasicError's exception, if one is present, and otherwise does
 * nothing.
 */
package app.group.membership

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal object PrintStackTraceHandler : (BasicError) -> Unit {
    override fun invoke(error: BasicError) {
        error.exception?.printStackTrace()
    }
}
