package uk.co.valroro.domain.kernel.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.inject.video.ShareType
import app.video.repository.VideoRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.view.VODPlayerView

/**
 * State of the video-on-demand player: the post the video belongs to (its like and share), the mute
 * state, and the player options given as a bit set of flags to [initialize]:
 * 1 = mute button, 2 = save the last position, 4 = play in a loop, 8 = show the media controls,
 * 16 = don't move on to the next video, 32 = show the post options (like, comment, share) at the end.
 */
class ExoPlayerVODViewModel2(
    private val localDataStorage: LocalDataStorage,
    private val videoRepository: VideoRepository,
    private val postRepository: PostsRepository,
    private val hashtagColor: Int
) : ViewModel() {

    private val bag = CompositeDisposable()
    private var view: VODPlayerView? = null
    private var initialized = false

    var postId: Long = 0
        private set
    var videoId: Long = 0
        private set
    var mode: PlayerMode = PlayerMode.Fit
        private set
    var playerSettings: Int = 0
        private set
    var post: Post? = null
        private set

    val isMutedLive = MutableLiveData<Boolean>()
    val showMuteButton = MutableLiveData<Boolean>()

    val isLiked: Boolean get() = post?.liked ?: false
    val isPlayInLoop: Boolean get() = checkFlag(4)
    val isSaveLastPositionEnabled: Boolean get() = checkFlag(2)
    val isControlsShown: Boolean get() = checkFlag(8)
    val isMediaControllerVisible: Boolean get() = checkFlag(8)
    val showOptionsOnEnd: Boolean get() = checkFlag(32)

    fun initialize(postId: Long, videoId: Long, mode: PlayerMode, flags: Int) {
        this.postId = postId
        this.videoId = videoId
        this.mode = mode
        this.playerSettings = flags
    }

    /** Shows the mute button if the flags ask for it, with the mute state the user chose last. */
    fun applyPlayerSettings(settings: Int) {
        val muteEnabled = (settings and 1) > 0
        showMuteButton.value = muteEnabled
        if (muteEnabled) isMutedLive.value = localDataStorage.isMuted()
    }

    /** Loads the post of the video, once. */
    fun initializeSafely() {
        if (initialized) return
        initialized = true
        loadPost()
    }

    fun restart() {
        applyPlayerSettings(playerSettings)
    }

    private fun loadPost() {
        if (postId <= 0) return
        bag.add(postRepository.getSinglePost(postId.toString(), hashtagColor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ logError(it) }, {
                    post = it
                    if (!it.shareable) view?.hideShare()
                    view?.setLikedStateForCurrentPost()
                })
            }, { it.printStackTrace() }))
    }

    fun mute() {
        isMutedLive.value = true
        localDataStorage.setMuted(true)
    }

    fun unmute() {
        isMutedLive.value = false
        localDataStorage.setMuted(false)
    }

    fun sharePost(shareType: ShareType, shareSuccess: (String, ShareType, ShareLink) -> Unit) {
        bag.add(postRepository.getShareLink(postId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ logError(it) }, { shareSuccess(postId.toString(), shareType, it) })
            }, { it.printStackTrace() }))
    }

    fun onCreateLikeClicked() {
        val current = post ?: return
        bag.add(postRepository.createLike(current.id, hashtagColor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> likeChanged(result.either({ logError(it); null }, { it })) },
                { it.printStackTrace(); view?.notBusy() }))
    }

    fun onDeleteLikeClicked() {
        val current = post ?: return
        bag.add(postRepository.deleteLike(current.id, hashtagColor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> likeChanged(result.either({ logError(it); null }, { it })) },
                { it.printStackTrace(); view?.notBusy() }))
    }

    private fun likeChanged(updated: Post?) {
        if (updated != null) post = updated
        view?.notBusy()
        view?.setLikedStateForCurrentPost()
    }

    fun attach(view: VODPlayerView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    private fun checkFlag(flag: Int) = (playerSettings and flag) > 0

    private fun logError(error: BasicError) {
        error.exception?.printStackTrace()
    }

    override fun onCleared() {
        bag.dispose()
    }
}
