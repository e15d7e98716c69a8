/*
 * Error callback for mention searches that accepts a BasicError and does nothing with it.
 */
package app.mentions3

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object MentionClickHandler : (BasicError) -> Unit {

    // Search errors are ignored.
    override operator fun invoke(error: BasicError) {
    }

}
