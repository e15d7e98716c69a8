/*
 * Callbacks a player screen implements to start a video chain and to show buffering.
 */
package uk.co.valroro.domain.video

import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

interface VideoPlayerView {

    fun start(videos: VideoChain)

    fun showBuffering()

    fun onWindowFocusChanged(hasFocus: Boolean)
}
