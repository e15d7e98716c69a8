/*
 * Wraps each successful single-folder response, untouched, in Either.Right, matching the Left
 * values that ArchiveFolderErrorMapper produces for failures.
 */
package app.archive

import app.core.either.Either

object ArchiveFolderSuccessMapper : io.reactivex.functions.Function<uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto>> {
    override fun apply(it: uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto) = Either.Right(it)
}
