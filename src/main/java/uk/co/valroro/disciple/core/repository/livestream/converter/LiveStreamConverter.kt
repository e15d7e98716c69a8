/*
 * Picks the next player screen from the screen now shown and a new live stream state. The function
 * branches first on the old PlayerState and then on the DTO value, so the same DTO value can lead
 * to different screens. OFF and STANDBY are matched by name, and every other DTO value takes each
 * branch's else. Any old state not listed throws NoWhenBranchMatchedException.
 */
package uk.co.valroro.disciple.core.repository.livestream.converter

import uk.co.valroro.disciple.core.repository.livestream.PlayerState
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

/**
 * LiveStreamConverter - provides function to convert the LiveStreamState to the PlayerState
 */
object LiveStreamConverter {

    /**
     * @param oldState the previous PlayerState
     * @param state the new LiveStreamStateDto
     *
     * @return the new PlayerState to be set
     */
    fun streamStateDtoToPlayerState(oldState: PlayerState, state: LiveStreamStateDto): PlayerState {
        return when {
            // Idle or ended screens stay as they are while the stream is OFF; for example,
            // ShowGoLive with STANDBY gives ShowStreamSoon.
            oldState == PlayerState.ShowStreamFinish || oldState == PlayerState.ShowGoLive || oldState == PlayerState.ShowNothing || oldState == PlayerState.ShowNoStream -> {
                // change screen depending on whether stream is live or upcoming
                when (state) {
                    LiveStreamStateDto.OFF -> oldState
                    LiveStreamStateDto.STANDBY -> PlayerState.ShowStreamSoon
                    else -> PlayerState.ShowStream
                }
            }
            // During playback, live values keep the current screen, so a buffering or reload
            // screen is not reset, while OFF ends the stream.
            oldState == PlayerState.ShowStreamReload || oldState == PlayerState.ShowStream || oldState == PlayerState.ShowBuffering -> {
                when (state) {
                    LiveStreamStateDto.OFF -> PlayerState.ShowStreamFinish
                    LiveStreamStateDto.STANDBY -> PlayerState.ShowStreamSoon
                    else -> oldState
                }
            }
            oldState == PlayerState.ShowStreamSoon -> {
                when (state) {
                    LiveStreamStateDto.OFF -> PlayerState.ShowStreamFinish
                    LiveStreamStateDto.STANDBY -> oldState
                    else -> PlayerState.ShowStream
                }
            }
            oldState == PlayerState.ShowNotAllowed -> {
                when (state) {
                    LiveStreamStateDto.OFF -> PlayerState.ShowNoStream
                    else -> oldState
                }
            }
            // This branch uses is, so it matches any ShowError instance, and it behaves like the
            // idle branch.
            oldState is PlayerState.ShowError -> {
                when (state) {
                    LiveStreamStateDto.OFF -> oldState
                    LiveStreamStateDto.STANDBY -> PlayerState.ShowStreamSoon
                    else -> PlayerState.ShowStream
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
