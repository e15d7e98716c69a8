/*
 * Turns any failure of an edit-comment request into Either.Left, for use with onErrorReturn in
 * CommentsServiceImpl.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object EditCommentErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponseDto>> {
    /**
     * The code is always -1, the message falls back to an empty string when it is null, and the
     * throwable is kept.
     */
    override fun apply(it: Throwable) =
            Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
