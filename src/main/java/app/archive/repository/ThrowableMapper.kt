/*
 * Wraps any throwable as a left Either holding its BasicError, giving RxJava operators that take a
 * Function a way to carry failures into archive item streams.
 */
package app.archive.repository

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

object ThrowableMapper : Function<Throwable, Either<BasicError, ArchiveItem>> {
    override fun apply(exception: Throwable): Either<BasicError, ArchiveItem> {
        return Either.Left(exception.toBasicError())
    }
}
