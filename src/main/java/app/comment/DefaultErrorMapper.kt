/*
 * Maps any Throwable into a Left holding a new BasicError, so a stream failure becomes a value;
 * the throwable itself is discarded.
 */
package app.comment

import app.comment.dto.CreateCommentResponse
import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object DefaultErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse> {
        return Either.Left(BasicError())
    }
}
