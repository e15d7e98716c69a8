/*
 * Logs an error's message, then prints its exception's stack trace if one is present.
 */
package app.ui.fragment

import app.log.DebugLog
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object BasicErrorReporter : (BasicError) -> Unit? {

    override fun invoke(it: BasicError): Unit? {
        DebugLog.logMessage(it.errorMessage)
        return it.exception?.printStackTrace()
    }
}
