package activities.repository

import app.core.either.Either
import app.core.either.toEitherBasicError

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Converts an error thrown by the mark-all-read call into an Either through toEitherBasicError, so
 * the stream emits it instead of failing.
 */
object MarkSeenErrorHandler: Function<Throwable, Either<BasicError, Boolean>> {
    override fun apply(error: Throwable): Either<BasicError, Boolean> {
        return error.toEitherBasicError()
    }
}
