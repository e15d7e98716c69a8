/*
 * Recovers from any Throwable in a messages page stream by emitting an empty message list with a
 * null next value.
 */
package app.conversation

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

internal class MessagesPageRecovery : Function<Throwable, Pair<List<ConversationMessage>, String?>> {
    override fun apply(it: Throwable): Pair<List<ConversationMessage>, String?> = Pair(listOf(), null)
}
