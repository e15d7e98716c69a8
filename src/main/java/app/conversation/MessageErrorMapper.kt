/*
 * Converts any Throwable in a single-message stream into Left holding a new BasicError, so the
 * failure reaches subscribers as a value.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

internal class MessageErrorMapper : Function<Throwable, Either<BasicError, ConversationMessage>> {
    override fun apply(it: Throwable): Either<BasicError, ConversationMessage> = Either.Left(BasicError())
}
