package app.social.like

import androidx.lifecycle.MutableLiveData
import app.core.disposable.DisposableHost
import app.messages.MessagePipe
import app.model.media.PostsService
import app.wall.WallModelMapper
import app.widget.social.SocialWidgetVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Likes or unlikes a post of the wall and shows the post's new social state in [socialModel];
 * a failure goes to [message] as an error.
 */
class LikeAction(
    private val host: DisposableHost,
    private val postsRepository: PostsService,
    private val socialModel: SocialWidgetVM,
    override val message: MutableLiveData<MessagePipe.Message>
) : MessagePipe {

    fun updateLike(postId: String, liked: Boolean) {
        // PostsService: loadPage likes the post, refreshPage takes the like back (see LikeCommand)
        val request = if (liked) postsRepository.loadPage(postId, 0) else postsRepository.refreshPage(postId, 0)
        host.disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ onError(it) }, { WallModelMapper.bindSocial(socialModel, it.metadata) })
            }, { onError(it) }))
    }
}
