/*
 * Converts a failure of the folders-list request into Either.Left holding a BasicError, so the
 * stream emits a value instead of erroring.
 */
package app.archive

import app.core.either.Either

object ArchiveFoldersErrorMapper : io.reactivex.functions.Function<Throwable, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto>> {
    /**
     * The code is always -1, the message is localizedMessage or an empty string when that is null,
     * and the Throwable is kept.
     */
    override fun apply(it: Throwable) =
            Either.Left(uk.co.valroro.disciple.core.kernel.model.value.BasicError(-1, it.localizedMessage ?: "", it))
}
