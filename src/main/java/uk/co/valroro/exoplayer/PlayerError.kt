package uk.co.valroro.exoplayer

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * What kind of failure a player error is, for the player's retry and message: no network on the user's
 * side, a stream that could not be read, or any other error.
 */
class PlayerError(val exception: Exception?) {

    enum class PlayerErrorKind { streamError, userConnectivity, ignore, generic, unknown }

    val kind: PlayerErrorKind = classify(exception)

    private fun classify(e: Throwable?): PlayerErrorKind {
        var cause = e
        while (cause != null) {
            when (cause) {
                is UnknownHostException, is ConnectException, is SocketTimeoutException -> return PlayerErrorKind.userConnectivity
                is IOException -> return PlayerErrorKind.streamError
            }
            cause = cause.cause
        }
        return if (e == null) PlayerErrorKind.unknown else PlayerErrorKind.generic
    }
}
