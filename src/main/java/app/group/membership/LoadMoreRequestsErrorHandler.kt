/*
 * Reports a failed page of requests through the repository's members list, passing -1 with the
 * error's message and exception.
 */
package app.group.membership

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal class LoadMoreRequestsErrorHandler(private val handler: LoadMoreRequestsHandler) : (BasicError) -> Unit {

    override fun invoke(error: BasicError) {
        handler.repository.members.reportError(-1, error.errorMessage, error.exception)
    }
}
