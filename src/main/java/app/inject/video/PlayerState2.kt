/*
 * Lists five player states, keeping stream errors and user connectivity apart from generic errors.
 */
package app.inject.video

enum class PlayerState2 {
    Buffering,
    Ready,
    Error,
    StreamError,
    UserConnectivity
}
