/*
 * Recovers from any Throwable in a Conversation stream by emitting Left with a fresh BasicError;
 * the exception's type and message are not kept.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation

internal class ConversationFallbackMapper : Function<Throwable, Either<BasicError, Conversation>> {
    override fun apply(it: Throwable): Either<BasicError, Conversation> = Either.Left(BasicError())
}
