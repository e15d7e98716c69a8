/*
 * Maps any throwable from the create-post stream to a Left BasicError with code -1, its localized
 * message (or empty) and the cause.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto

object CreatePostError : Function<Throwable, Either<BasicError, CreatePostResponseDto>> {
    override fun apply(it: Throwable) =
            Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
