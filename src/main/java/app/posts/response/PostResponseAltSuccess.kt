/*
 * Wraps a successful post response unchanged in Either.Right, so success and failure share one
 * result type downstream.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

object PostResponseAltSuccess : Function<PostResponseDto, Either<BasicError, PostResponseDto>> {
    override fun apply(it: PostResponseDto) =
            Either.Right(it)
}
