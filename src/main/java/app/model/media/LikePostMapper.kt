/*
 * Marks a successfully loaded post as liked and passes the result on.
 */
package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

object LikePostMapper : Function<Either<BasicError, Post>, Either<BasicError, Post>> {

    /**
     * Returns the input object; the result of map is discarded, so only SetLikedTrueAction's
     * in-place change to the post has effect.
     */
    override fun apply(it: Either<BasicError, Post>) = it.also {
        EitherUtils.map(it, SetLikedTrueAction)
    }
}
