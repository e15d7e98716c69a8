/*
 * Wraps each entry unchanged in Right, matching the Either type that ErrorMapper yields on errors.
 */
package app.logging

import app.core.either.Either
import rx.functions.Func1
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object SuccessMapper : Func1<LogEntry, Either<BasicError, LogEntry>> {
    public override fun call(t: LogEntry): Either<BasicError, LogEntry> {
        return Either.Right(t)
    }
}
