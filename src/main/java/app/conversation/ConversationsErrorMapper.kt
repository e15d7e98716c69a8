/*
 * Converts any Throwable in a ConversationsWithMeta stream into Left holding a new BasicError, so
 * the failure is delivered as an ordinary result value.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationsWithMeta

internal class ConversationsErrorMapper : Function<Throwable, Either<BasicError, ConversationsWithMeta>> {
    override fun apply(it: Throwable): Either<BasicError, ConversationsWithMeta> = Either.Left(BasicError())
}
