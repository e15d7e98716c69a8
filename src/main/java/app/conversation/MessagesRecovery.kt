package app.conversation

import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

internal class MessagesRecovery : f_2<Throwable, Pair<List<ConversationMessage>, String?>> {
    override fun apply(it: Throwable): Pair<List<ConversationMessage>, String?> =
            Pair(listOf(), null)
}
