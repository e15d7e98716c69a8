/*
 * Sends a like-related request for a post and binds the returned social metadata into a
 * SocialWidgetVM. While the view model is following, it only posts a processing message. Otherwise
 * it raises the notifications flag, runs the repository call off the main thread, and lowers the
 * flag in the result handlers.
 */
package uk.co.valroro.domain.v2.commands.like

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.messages.MessagePipe
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.trash.RequestTrash
import uk.co.valroro.disciple.core.repository.posts.PostsRepositoryV2
import app.widget.social.SocialWidgetVM
import app.wall.bindSocial

class LikeCommand(private val requestTrash: RequestTrash,
                  private val postRepository: PostsRepositoryV2,
                  private val socialModel: SocialWidgetVM?,
                  override val message: MutableLiveData<MessagePipe.Message>) : MessagePipe {

    fun execute(postId: String, liked: Boolean) {
        socialModel?.let {

            if (socialModel.isFollowing()) {
                postMessage("Processing....")
            } else {

                socialModel.setNotifications(true)
                // When liked is true it calls loadPage with BLACK, otherwise refreshPage with
                // GRAY, and the result is observed on the main thread.
                val request = (if (liked) postRepository.loadPage(postId, Color.BLACK) else postRepository.refreshPage(postId, Color.GRAY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            it.onSuccess {
                                val social = it.metadata
                                socialModel.bindSocial(social)
                            }
                            // This runs after the onSuccess block, so the flag is lowered on any
                            // delivered result.
                            socialModel.setNotifications(false)
                        }, {
                            it.onError {
                                socialModel.setNotifications(false)
                            }
                        })

                // The Disposable is registered with requestTrash.
                requestTrash.add(request)
            }
        } ?: postError(BasicError(message = "Missing social model"))
    }
}
