/*
 * Clears the liked flag on the given post by changing it in place.
 */
package app.model.media

import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

object SetLikedFalseAction : Function1<Post, Unit> {
    override fun invoke(it: Post) {
        it.liked = false
    }
}
