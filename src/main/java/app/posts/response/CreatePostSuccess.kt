/*
 * Wraps a successful create-post response unchanged in Either.Right, so success and failure share
 * one result type downstream.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto

object CreatePostSuccess : Function<CreatePostResponseDto, Either<BasicError, CreatePostResponseDto>> {
    override fun apply(it: CreatePostResponseDto) =
            Either.Right(it)
}
