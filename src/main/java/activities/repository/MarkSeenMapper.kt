package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function

import okhttp3.ResponseBody

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Reduces the mark-all-read response to a flag. A Left is returned as is, and any Right becomes
 * Right(true), ignoring the response body.
 */
object MarkSeenMapper: Function<Either<BasicError, ResponseBody>, Either<BasicError, Boolean>> {
    override fun apply(any: Either<BasicError, ResponseBody>): Either<BasicError, Boolean> {
        return if (any is Either.Left) any else Either.Right(true)
    }
}
