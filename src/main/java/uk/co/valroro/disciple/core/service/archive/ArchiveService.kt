package uk.co.valroro.disciple.core.service.archive

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFilesResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFolderResponseDto
import uk.co.valroro.disciple.core.service.archive.dto.ArchiveFoldersResponseDto

/** The archive backend: folders (by id or tag), their files, search, pages and file downloads. */
interface ArchiveService {

    fun archiveSearch(query: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun downloadFile(fileUrl: String?): Observable<Either<BasicError, ResponseBody>>

    fun getArchiveFiles(archiveFolderId: String, assetType: String?): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getArchiveFolder(archiveFolderId: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>

    fun getArchiveFolders(archiveFolderId: String): Observable<Either<BasicError, ArchiveFoldersResponseDto>>

    fun getNextPage(url: String): Observable<Either<BasicError, ArchiveFilesResponseDto>>

    fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveFolderResponseDto>>
}
