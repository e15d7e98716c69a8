/*
 * Wraps each successful search response, unchanged, in Either.Right, the success counterpart of
 * ArchiveSearchErrorMapper, over the same response type.
 */
package app.archive

import app.core.either.Either

object ArchiveSearchSuccessMapper : io.reactivex.functions.Function<uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto>> {
    override fun apply(it: uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto) = Either.Right(it)
}
