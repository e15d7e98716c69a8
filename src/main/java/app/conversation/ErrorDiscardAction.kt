/*
 * A function that takes a BasicError and ignores it entirely.
 */
package app.conversation

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal class ErrorDiscardAction : (BasicError) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: BasicError) {}
}
