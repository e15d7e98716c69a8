package uk.co.valroro.domain.kernel.player

import app.player.VideoPlayer
import com.google.android.exoplayer.chunk.Format as f_2

class PlayerEventListener(): VideoPlayer.InfoListener {

    override fun onVideoInputChanged(int: Int, i: Long, first: Int, second: Int, format: f_2?, start: Long, end: Long) {}

    override fun onVideoFrameRendered(eventTime: Int, videoDecoderInitializationTime: Long, width: Int, height: Int, videoSize: f_2?, start: Long, end: Long, elapsed: Long, ptsUs: Long) {}

    override fun onAudioFormatEnabled(format: f_2?, audioRendererIndex: Int, startPositionUs: Long) {}

    override fun onAudioInputChanged(audioFormat: f_2?, int: Int, ms: Long) {}

    override fun onDroppedFrames(count: Int, i: Long) {}

    override fun onDecoderInitialized(decoderName: String, timeUs: Long, i: Long) {}

    override fun onAudioSinkUnderrun(value: Int, first: Long, second: Long) {}
}
