/*
 * A chat message whose id joins user, message and time token, so messages with equal fields share
 * an id.
 */
package app.chat.model

import app.account.switchmaps.Identifiable

data class ChatMessage(
    val user: String,
    val message: String,
    val timeToken: Long
) : Identifiable {
    override val id: String
        get() = user + message + timeToken
}
