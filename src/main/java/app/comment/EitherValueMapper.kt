/*
 * Rebuilds a RepliesResponse result as a new Right carrying the same right value, so downstream
 * code always receives a Right.
 */
package app.comment

import app.comment.dto.RepliesResponse
import app.core.either.Either
import app.core.either.rightOrNull
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Stateless object, so one shared instance can serve every stream that maps with it.
 */
internal object EitherValueMapper : Function<Either<BasicError, RepliesResponse>, Either<BasicError, RepliesResponse>> {
    override fun apply(it: Either<BasicError, RepliesResponse>): Either<BasicError, RepliesResponse> {
        // Expects a right value; a left one fails here.
        return Either.Right(rightOrNull(it)!!)
    }
}
