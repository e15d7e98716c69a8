/*
 * Converts the mark-one-read response into the ID that was marked. A Left passes through
 * unchanged, and any Right yields the activityId given at construction, ignoring the response
 * body.
 */
package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function

import okhttp3.ResponseBody

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class MarkActivitySeenMapper(private val activityId: String): Function<Either<BasicError, ResponseBody>, Either<BasicError, String>> {
    override fun apply(any: Either<BasicError, ResponseBody>): Either<BasicError, String> {
        if (any is Either.Left) {
            @Suppress("UNCHECKED_CAST")
            return any as Either<BasicError, String>
        }
        return Either.Right(activityId)
    }
}
