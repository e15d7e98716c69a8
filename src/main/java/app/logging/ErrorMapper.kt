/*
 * Maps any stream error to a Left holding an empty BasicError, discarding the throwable's details.
 */
package app.logging

import app.core.either.Either
import rx.functions.Func1
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ErrorMapper : Func1<Throwable, Either<BasicError, LogEntry>> {
    public override fun call(t: Throwable): Either<BasicError, LogEntry> {
        return Either.Left(BasicError())
    }
}
