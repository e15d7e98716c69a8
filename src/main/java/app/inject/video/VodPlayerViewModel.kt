/*
 * Holds the state of a video player screen: the post id, the resize mode and a bit set of feature
 * flags from initialize, plus mute LiveData backed by localDataStorage. loadPost and the like
 * handlers fetch a post on the io scheduler, receive it on the main thread, store it in post and
 * call back the attached view. While no view is attached, the view calls are skipped but post is
 * still updated. initialize must run before loadPost and the flag queries. The like handlers need
 * post to be loaded already, because they read post!!.id.
 */
package app.inject.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.media.PostRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import app.video.repository.VideoRepository
import app.view.exo.VodPlayerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink

class VodPlayerViewModel(
    private val localDataStorage: LocalDataStorage,
    videoRepository: VideoRepository,
    private val postsRepository: PostRepository,
    private val tagColor: Int
) : ViewModel() {

    /**
     * Zero, the default, and negative ids make loadPost do nothing; a negative id also makes
     * isPostArchived true.
     */
    var postId: Long = 0
    /**
     * Null until loadPost or a like handler succeeds; isLiked then reports false.
     */
    var post: Post? = null
    private var view: VodPlayerView? = null
    /**
     * Bits: 1 mute feature, 2 save position, 4 loop, 8 controls, 16 prevent next, 32 call to
     * action; e.g. flags = 5 enables mute and loop.
     */
    private var flags = 0
    var mode = ResizeMode.Crop
        private set
    val muteFeatureEnabled = MutableLiveData<Boolean>()
    /**
     * Set from stored preference by featureMute(true) and by mute/unmute; otherwise unset.
     */
    val muteState = MutableLiveData<Boolean>()
    fun isLiked(): Boolean = post?.liked ?: false
    fun isMuteFeatureEnabled() = checkFlag(1)

    fun initialize(postId: Long, videoId: Long, mode: ResizeMode, flags: Int) {
        this.postId = postId
        this.mode = mode
        this.flags = flags
    }

    fun isPostArchived() = postId < 0

    /**
     * Errors inside the result are printed by LogErrorAction; stream failures go to
     * ThrowablePrinter.
     */
    fun loadPost() {
        if(postId > 0) {
            postsRepository.fetchPostComments(postId.toString(), tagColor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    it.either(LogErrorAction, {
                        post = it
                        // Hides the share button before showPost so the view never shows sharing
                        // for a non-shareable post.
                        if (!post!!.shareable) {
                            view?.hideShareButton()
                        }
                        view?.showPost()
                    })
                }, ThrowablePrinter)
        }
    }

    /**
     * Disabling leaves muteState at its last value rather than clearing it.
     */
    fun featureMute(enabled: Boolean) {
        muteFeatureEnabled.value = enabled
        if (enabled) {
            muteState.value = localDataStorage.isMuted()
        }
    }

    /**
     * Persisting the choice lets a later featureMute(true) restore it.
     */
    fun unmute() {
        muteState.value = false
        localDataStorage.setMuted(false)
    }


    fun mute() {
        muteState.value = true
        localDataStorage.setMuted(true)
    }

    fun playInLoop() = checkFlag(4)

    fun saveLastPositionEnabled() = checkFlag(2)

    fun showControls() = checkFlag(8)

    fun showPreventNext() = checkFlag(16)

    fun callToActionEnabled() = checkFlag(32)

    /**
     * No schedulers are set here, so the callbacks run on whichever thread getShareLink emits on.
     */
    fun sharePost(shareType: ShareType, shareSuccess: (String, ShareType, ShareLink) -> Unit) {
        postsRepository.getShareLink(postId.toString())
            .subscribe(
                Consumer {
                    it.either({ fatalError(it.exception) }, {
                        // Receives the post id as a string, the requested type and the fetched
                        // link.
                        shareSuccess(postId.toString(), shareType, it)
                    })
                },
                Consumer(::fatalError)
            )
    }

    fun detach() {
        this.view = null
    }

    fun attach(view: VodPlayerView) {
        this.view = view
    }

    private fun fatalError(throwable: Throwable?) {
    }

    // flags is a bit set given to initialize()
    private fun checkFlag(flag: Int) = (flags and flag) > 0

    /**
     * Calls loadPostsPage with the current post's id; progress is hidden on either outcome, and on
     * success the post is replaced and redrawn.
     */
    fun onDeleteLikeClicked() {
        postsRepository.loadPostsPage(post!!.id, tagColor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ view?.hideProgress() }, { post ->
                    view?.hideProgress()
                    this.post = post
                    view?.showPost()
                })
            }
    }

    /**
     * Same flow as onDeleteLikeClicked but through loadPost, with stream failures printed by
     * ThrowableLogger.
     */
    fun onCreateLikeClicked() {
        postsRepository.loadPost(post!!.id, tagColor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    {
                        view?.hideProgress()
                    },
                    { post ->
                        view?.hideProgress()
                        this.post = post
                        view?.showPost()
                    })
            }, ThrowableLogger)

    }

    companion object {
        /**
         * Prints only when the error carries an exception; otherwise the error is dropped
         * silently.
         */
        private object LogErrorAction : (BasicError) -> Unit {
            override fun invoke(error: BasicError) {
                error.exception?.printStackTrace()
            }
        }

        private object ThrowablePrinter : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }

        }

        private object ThrowableLogger : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }

        }

    }

}
