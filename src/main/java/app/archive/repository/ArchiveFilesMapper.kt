/*
 * Converts a successful archive-files response into a Right list of ArchiveItem, one per file DTO,
 * for the repository's search stream.
 */
package app.archive.repository

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import archive.mapping.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto

internal object ArchiveFilesMapper : Function<Either<BasicError, ArchiveFilesResponseDto>, Either<BasicError, List<ArchiveItem>>> {
    override fun apply(it: Either<BasicError, ArchiveFilesResponseDto>): Either<BasicError, List<ArchiveItem>> {
        // If there is no Right value, !! throws, and the caller's onErrorReturn turns that into a
        // Left.
        return Either.Right(it.rightOrNull()!!.files.map { ArchiveItemMapper.toArchiveItem(it) })
    }
}
