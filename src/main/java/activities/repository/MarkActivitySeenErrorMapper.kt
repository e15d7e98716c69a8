/*
 * Turns any error thrown by the mark-one-read call into a Left holding a new BasicError, dropping
 * the Throwable's details.
 */
package activities.repository

import app.core.either.Either

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object MarkActivitySeenErrorMapper: Function<Throwable, Either<BasicError, String>> {
    override fun apply(error: Throwable): Either<BasicError, String> {
        return Either.Left(BasicError())
    }
}
