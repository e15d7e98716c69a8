package uk.co.valroro.disciple.core.repository.video.cache

import uk.co.valroro.disciple.core.repository.video.model.entity.Video

/**
 * Stores streamed videos on the device (the welcome video) so they play at once the next time.
 */
interface VideoCache {

    /**
     * Plays [streamVideo] from the cache if it is there ([onCached]); otherwise starts caching it
     * and hands the cached video to [startPrecaching].
     */
    fun playWhenReady(isMuted: Boolean,
                      onCached: (Video) -> Unit,
                      startPrebufferedVideo: (Video, Boolean) -> Unit,
                      startPrecaching: (Video) -> Unit,
                      streamVideo: Video)

    /** The local URL through which the cache serves [url]. */
    fun getProxyUrl(url: String): String

    fun isCached(url: String): Boolean
}
