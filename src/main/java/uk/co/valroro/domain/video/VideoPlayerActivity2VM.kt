package uk.co.valroro.domain.video

import androidx.lifecycle.ViewModel
import app.inject.video.ExoPlayerMovieMeta
import app.video.repository.VideoRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The full-screen video player: loads the videos (and the ad) to play and hands them to the player view. */
class VideoPlayerActivity2VM(private val videoRepository: VideoRepository) : ViewModel() {

    var playbackInfo: ExoPlayerMovieMeta? = null

    private var playerView: VideoPlayerView? = null
    private var loading: Disposable? = null

    fun setPlayerView(view: VideoPlayerView) {
        playerView = view
    }

    fun startPlaying() {
        val meta = playbackInfo ?: return
        playerView?.showBuffering()
        loading?.dispose()
        loading = videoRepository.loadVideos(meta.video.id, meta.hasAd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ it.exception?.printStackTrace() }, { chain -> playerView?.start(chain) })
            }, { it.printStackTrace() })
    }

    fun release() {
        loading?.dispose()
        loading = null
        playerView = null
    }

    override fun onCleared() {
        release()
    }
}
