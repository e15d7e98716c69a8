/*
 * Handles the result of a chat join request. A failure clears the repository's last stream id and
 * publishes FULL, NOT_ALLOWED_FREE_USER or CONNECTION_ERROR, chosen from keys in the HTTP error
 * body. A success stores the session id and channel, requests history, subscribes to the channel,
 * starts the heartbeat and only then publishes ALLOWED.
 */
package app.chat.join

import com.google.gson.JsonParser
import io.reactivex.functions.Consumer
import app.core.either.Either
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.chat.ChatRepositoryImpl2
import uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

class ChatJoinCallback(private val repository: ChatRepositoryImpl2, private val channelName: String) :
    Consumer<Either<BasicError, ChatSessionResponseDto>> {

    override fun accept(res: Either<BasicError, ChatSessionResponseDto>) {
        res.either(
            { error ->
                repository.lastStreamId = null
                // Map the server's error keys onto the join state
                if (error.getError("chat_session") == "unavailable") {
                    // The chat_session key is checked before the user key, so a body carrying both
                    // errors reports FULL.
                    repository.chatConnectionStatus.onNext(ChatConnectionStatus.FULL)
                } else if (error.getError("user") == "must_be_premium") {
                    repository.chatConnectionStatus.onNext(ChatConnectionStatus.NOT_ALLOWED_FREE_USER)
                } else {
                    // Also reached when the error is not an HttpException or its body does not
                    // parse, because getError then returns null for both keys.
                    repository.chatConnectionStatus.onNext(ChatConnectionStatus.CONNECTION_ERROR)
                }
            },
            { success ->
                repository.sessionId = success.chatSession?.id ?: 0
                repository.lastStreamId = channelName
                repository.history(channelName)
                repository.subscribeToChatChannel(channelName)
                // Uses the id stored above, which is 0 when the response carried no chat session.
                repository.startHeartbeat(repository.sessionId)
                repository.chatConnectionStatus.onNext(ChatConnectionStatus.ALLOWED)
            }
        )
    }

    /** The server's first error for [key] in the body of a failed call: `{"errors": {"key": ["value"]}}`. */
    private fun BasicError.getError(key: String): String? {
        val body = (exception as? HttpException)?.response()?.errorBody()?.string() ?: return null
        // Malformed JSON, or a body without an errors object, yields null instead of throwing.
        val errors = runCatching { JsonParser().parse(body).asJsonObject.getAsJsonObject("errors") }.getOrNull() ?: return null
        val value = errors.get(key) ?: return null
        // For example, {"errors":{"user":["must_be_premium"]}} gives must_be_premium, and an empty
        // array gives null.
        return if (value.isJsonArray) value.asJsonArray.firstOrNull()?.asString else value.asString
    }
}
