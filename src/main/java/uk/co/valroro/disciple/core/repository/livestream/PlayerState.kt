/*
 * Lists the screen states a live-stream player can be in. Because the class is sealed, a when over
 * them can be exhaustive.
 */
package uk.co.valroro.disciple.core.repository.livestream

sealed class PlayerState {
    object ShowNothing : PlayerState()
    object ShowNoStream : PlayerState()
    object ShowBuffering : PlayerState()
    object ShowGoLive : PlayerState()
    object ShowStreamSoon : PlayerState()
    object ShowStream : PlayerState()
    object ShowStreamFinish : PlayerState()
    object ShowNotAllowed : PlayerState()
    object ShowStreamReload : PlayerState()
    /**
     * This is the only state that carries data. Two ShowError values with equal PlayerError
     * compare equal.
     */
    data class ShowError(val playerError: PlayerError) : PlayerState()
}
