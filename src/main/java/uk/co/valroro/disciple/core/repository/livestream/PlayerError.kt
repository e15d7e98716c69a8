package uk.co.valroro.disciple.core.repository.livestream

/**
 * Why the live stream player failed: the user's connection, the stream itself, or something else.
 */
enum class PlayerError {
    UserConnectivity,
    StreamError,
    Other
}
