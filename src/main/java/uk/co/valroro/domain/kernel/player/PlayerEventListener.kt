/*
 * Implements VideoPlayer.InfoListener with every callback left empty, so registering it as an info
 * listener discards all input-change, frame, audio, dropped-frame, decoder and underrun
 * notifications.
 */
package uk.co.valroro.domain.kernel.player

import app.player.VideoPlayer
import com.google.android.exoplayer.chunk.Format

/**
 * Takes no constructor arguments and keeps no state, so any two instances behave the same.
 */
class PlayerEventListener(): VideoPlayer.InfoListener {

    override fun onVideoInputChanged(int: Int, i: Long, first: Int, second: Int, format: Format?, start: Long, end: Long) {}

    override fun onVideoFrameRendered(eventTime: Int, videoDecoderInitializationTime: Long, width: Int, height: Int, videoSize: Format?, start: Long, end: Long, elapsed: Long, ptsUs: Long) {}

    override fun onAudioFormatEnabled(format: Format?, audioRendererIndex: Int, startPositionUs: Long) {}

    override fun onAudioInputChanged(audioFormat: Format?, int: Int, ms: Long) {}

    override fun onDroppedFrames(count: Int, i: Long) {}

    override fun onDecoderInitialized(decoderName: String, timeUs: Long, i: Long) {}

    override fun onAudioSinkUnderrun(value: Int, first: Long, second: Long) {}
}
