package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Replaces any error thrown by the total-count call with a Left holding a new BasicError, dropping
 * the Throwable's details.
 */
object TotalCountErrorMapper: Function<Throwable, Either<BasicError, Int>> {
    override fun apply(error: Throwable): Either<BasicError, Int> {
        return app.core.either.Either.Left(BasicError())
    }
}
