package app.chat.join

import io.reactivex.functions.Consumer
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.chat.model.ChatJoinState
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

class ChatJoinCallback(private val repository: ChatRepositoryImpl, private val channelName: String) :
    Consumer<Either<BasicError, ChatSessionResponseDto>> {

    override fun accept(res: Either<BasicError, ChatSessionResponseDto>) {
        res.either(
            { error ->
                repository.connectedStreamId = null
                // Map the server's error keys onto the join state
                if (error.getError("chat_session") == "unavailable") {
                    repository.chatStatus.setValue(ChatJoinState.FULL)
                } else if (error.getError("user") == "must_be_premium") {
                    repository.chatStatus.setValue(ChatJoinState.NOT_ALLOWED_FREE_USER)
                } else {
                    repository.chatStatus.setValue(ChatJoinState.CONNECTION_ERROR)
                }
            },
            { success ->
                repository.sessionId = success.chatSession?.id ?: 0
                repository.connectedStreamId = repository.sessionIdOf
                repository.fetchHistoryFor(channelName)
                repository.subscribeFor(channelName)
                repository.loadState().setValue(ChatJoinState.ALLOWED)
            }
        )
    }
}
