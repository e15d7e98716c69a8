package uk.co.valroro.disciple.core.repository.chat.model

/**
 * Where the user stands with the live stream's chat.
 */
enum class ChatConnectionStatus {
    CONNECTING,
    ALLOWED,
    NOT_ALLOWED_FREE_USER,
    FULL,
    CONNECTION_ERROR,
    STREAM_FINISHED
}
