package app.archive.repository

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

object ThrowableMapper : f_2<Throwable, Either<BasicError, ArchiveItem>> {
    override fun apply(exception: Throwable): Either<BasicError, ArchiveItem> {
        return Either.Left(exception.toBasicError())
    }
}
