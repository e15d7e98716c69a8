/*
 * Maps any Throwable on an Rx error path to a Left holding a BasicError built with no arguments;
 * the throwable is not kept.
 */
package app.comment

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.dto.CreateCommentResponse

object EmptyErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse> = Either.Left(BasicError())
}
