package activities.repository

import app.core.either.Either
import app.core.either.toEitherBasicError

import io.reactivex.functions.Function as f_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object MarkSeenErrorHandler: f_2<Throwable, Either<BasicError, Boolean>> {
    override fun apply(error: Throwable): Either<BasicError, Boolean> {
        return error.toEitherBasicError()
    }
}
