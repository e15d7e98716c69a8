/*
 * Implements VideoCache on top of an HttpProxyCacheServer, passing URL queries straight to the
 * proxy. playWhenReady takes one of two paths: the already-cached path or starting precaching.
 * Both callbacks receive a CachedVideo built from this cache and the stream video, not the raw
 * Video.
 */
package app.video.cache

import app.analytics2.DiscipleLogger
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import java.io.File
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache
import uk.co.valroro.disciple.core.repository.video.model.entity.CachedVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video

class VideoCacheImpl constructor(
        val discipleLogger: DiscipleLogger,
        val cacheProxy: HttpProxyCacheServer
) : VideoCache {

    companion object {
        private val TAG = VideoCacheImpl::class.simpleName!!
    }

    override fun playWhenReady(
            isMuted: Boolean,
            onCached: (Video) -> Unit,
            startPrebufferedVideo: (Video, Boolean) -> Unit,
            startPrecaching: (Video) -> Unit,
            streamVideo: Video
    ) {
        val cachedVideo = CachedVideo(this, streamVideo)

        // The proxy is keyed by the URI's string form, and the same string is used below to
        // register the listener.
        if (cacheProxy.isCached(streamVideo.uri.toString())) {
            onCached(cachedVideo)
        } else {
            // The listener only logs download progress in percent; it does not call onCached when
            // caching finishes.
            cacheProxy.registerCacheListener(object : CacheListener {
                override fun onCacheAvailable(proxyCacheFile: File, url: String, percentsAvailable: Int) {
                    discipleLogger.log(TAG, "caching $percentsAvailable ${streamVideo.uri}")
                }

            }, streamVideo.uri.toString())
            startPrecaching(cachedVideo)
        }
    }

    override fun getProxyUrl(url: String): String {
        return cacheProxy.getProxyUrl(url)
    }

    override fun isCached(url: String): Boolean {
        return cacheProxy.isCached(url)
    }

}
