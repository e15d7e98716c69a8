/*
 * Supplies a Consumer for conversations-with-meta results whose accept does nothing, so both Right
 * and Left results are ignored.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationsWithMeta

internal class ConversationsConsumer : Consumer<Either<BasicError, ConversationsWithMeta>> {
    override fun accept(result: Either<BasicError, ConversationsWithMeta>) {}
}
