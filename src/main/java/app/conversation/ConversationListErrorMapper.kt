/*
 * Maps any Throwable in a stream of conversation list items to Left(BasicError()), so the failure
 * is delivered as a result value and the throwable itself is dropped.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem

internal class ConversationListErrorMapper : Function<Throwable, Either<BasicError, ArrayList<ConversationListItem>>> {
    override fun apply(it: Throwable): Either<BasicError, ArrayList<ConversationListItem>> = Either.Left(BasicError())
}
