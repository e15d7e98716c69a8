/*
 * Wraps a successful share-link response unchanged in Either.Right, so success and failure share
 * one result type downstream; the return type is spelled out here.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

object PostShareLinkSuccess : Function<PostShareLinkResponseDto, Either<BasicError, PostShareLinkResponseDto>> {
    override fun apply(it: PostShareLinkResponseDto): Either<BasicError, PostShareLinkResponseDto> =
            Either.Right(it)
}
