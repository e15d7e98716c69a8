/*
 * Single sink that takes a stream id, a message and a flag that defaults to false.
 */
package app.analytics2

interface PaperTrailLogger {
    fun logLiveStream(streamId: String?, message: String, isArtist: Boolean = false)
}
