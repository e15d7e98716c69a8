/*
 * Converts a chat message DTO into a ChatMessage, taking the author's display name, the content
 * and the sent time in milliseconds.
 */
package app.chat.mapper

import app.chat.model.ChatMessage
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageDto

object ChatMessageMapper {
    fun toChatMessage(entry: ChatMessageDto): ChatMessage {
        return ChatMessage(
            user = entry.author.displayName,
            message = entry.content,
            timeToken = entry.sentAt.millis
        )
    }
}
