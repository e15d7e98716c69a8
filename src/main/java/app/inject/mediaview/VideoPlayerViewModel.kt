/*
 * Drives one VideoPlayerView from playback metadata. attach and setVideoMeta store the view and
 * the metadata, and startPlaying reads them. If the metadata already carries a URL, startPlaying
 * builds the ad and main video chain and starts the player at once. Otherwise it shows buffering,
 * loads the chain from the repository on the io scheduler, and delivers it on the main thread. The
 * same branch also forwards window-focus events from the EventBus. release detaches the view and
 * cancels both subscriptions.
 */
package app.inject.mediaview

import androidx.lifecycle.ViewModel
import app.events2.EventBus
import app.events2.OnWindowFocusChanged as WindowFocusChanged
import app.inject.video.ExoPlayerMovieMeta
import app.video.repository.VideoRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.domain.video.VideoPlayerView

class VideoPlayerViewModel(

    val videoRepository: VideoRepository
) : ViewModel() {


    private object ThrowablePrinter : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Only prints when the BasicError carries an exception; an error without one is dropped
     * silently.
     */
    private object ErrorPrinter : (BasicError) -> Unit {

        override fun invoke(it: BasicError) {
            it.exception?.printStackTrace()
        }
    }

    /**
     * Holds the repository and EventBus subscriptions together, so that release can cancel both in
     * one call.
     */
    private var disposables :CompositeDisposable? = CompositeDisposable()

    private var playerView: VideoPlayerView? = null

    private var playbackInfo: ExoPlayerMovieMeta? = null

    fun attach(view: VideoPlayerView) {
        playerView = view
    }

    fun setVideoMeta(meta: ExoPlayerMovieMeta?) {
        playbackInfo = meta
    }

    fun release() {
        playerView = null
        disposables?.dispose()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // needed for startPlaying to work after release.
        disposables = CompositeDisposable()
    }

    fun startPlaying() {
        val meta: ExoPlayerMovieMeta? = playbackInfo
        val videoUrl: String? = meta?.video?.url
        // With meta set but no URL (say video.url is null), the repository branch runs. With meta
        // null, only buffering is shown and nothing loads.
        if (meta == null || videoUrl == null) {
            // No playable URL yet: show buffering and load the chain from the repository
            playerView?.showBuffering()
            if (meta != null) {
                // Both subscriptions are added to the same composite, so a focus listener is
                // registered on every call that takes this path.
                disposables?.addAll(

                    videoRepository
                        .loadVideos(videoId = meta.video!!.id, withAd = meta.hasAd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ b -> b?.either(ErrorPrinter, { playerView?.start(it) }) }, ThrowablePrinter),

                    EventBus
                        .observe(WindowFocusChanged::class.java)
                        .subscribe { playerView?.onWindowFocusChanged(it.hasFocus) }
                )
            }
        } else {
            // Wraps the main video only when its URL is non-null; the ad is handled the same way
            // on the next line.
            val video: Video? = meta.video?.let { localUrlVideo -> localUrlVideo.url?.let { url -> UrlVideo(localUrlVideo.id, url) } }
            val adVideo: Video? = meta.adVideo?.let { localUrlAdVideo -> localUrlAdVideo.url?.let { url -> AdVideo(localUrlAdVideo.id, url) }
            }
            // The chain lists the ad before the main video, and the ad entry is null when there is
            // no ad URL. This branch needs attach to have been called first.
            playerView!!.start(VideoChain(arrayOf<Video?>(adVideo, video)))
        }
    }

}
