/*
 * Maps one fetched page of archive files into ArchiveItems, caches them and wraps them with the
 * page's meta, so that the repository can append them and keep the next link.
 */
package app.archive.repository

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import archive.mapping.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemsResponse
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto

class NextPageMapper(private val nextPage: String,
                     private val repository: ArchiveRepositoryImpl,
                     archiveFolderId: String?) : Function<Either<BasicError, ArchiveFilesResponseDto>, Either<BasicError, ArchiveItemsResponse>> {
    override fun apply(it: Either<BasicError, ArchiveFilesResponseDto>): Either<BasicError, ArchiveItemsResponse> {
        val dto = it.rightOrNull()!!
        val items = dto.files.map { ArchiveItemMapper.toArchiveItem(it) }
        // The page is cached under its own page link, not under the folder id.
        repository.database.saveFiles(items, nextPage)
        return Either.Right(ArchiveItemsResponse(items, dto.meta))
    }
}
