package app.player

import com.google.android.exoplayer.chunk.Format

/** The video player's callbacks about its renderers (formats, frames, decoders, audio sink). */
interface VideoPlayer {

    interface InfoListener {
        fun onVideoInputChanged(int: Int, i: Long, first: Int, second: Int, format: Format?, start: Long, end: Long)

        fun onVideoFrameRendered(eventTime: Int, videoDecoderInitializationTime: Long, width: Int, height: Int, videoSize: Format?, start: Long, end: Long, elapsed: Long, ptsUs: Long)

        fun onAudioFormatEnabled(format: Format?, audioRendererIndex: Int, startPositionUs: Long)

        fun onAudioInputChanged(audioFormat: Format?, int: Int, ms: Long)

        fun onDroppedFrames(count: Int, i: Long)

        fun onDecoderInitialized(decoderName: String, timeUs: Long, i: Long)

        fun onAudioSinkUnderrun(value: Int, first: Long, second: Long)
    }
}
