/*
 * Turns a stream error into a Left BasicError typed for a single ArchiveItem; the folder lookups
 * use it so that their observers receive a value.
 */
package app.archive.repository

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toBasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

internal object ThrowableToItemError : Function<Throwable, Either<BasicError, ArchiveItem>> {
    override fun apply(exception: Throwable): Either<BasicError, ArchiveItem> {
        return Either.Left(exception.toBasicError())
    }
}
