/*
 * Logs an error's message to DebugLog, and prints the stack trace of its exception when one is
 * present.
 */
package uk.co.valroro.domain.archive

import app.log.DebugLog
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object BasicErrorLogger : (BasicError) -> Unit {
    override fun invoke(error: BasicError) {
        DebugLog.logMessage(error.errorMessage)
        error.exception?.printStackTrace()
    }
}
