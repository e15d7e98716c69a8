/*
 * Declares an archive data source. The item list and the error feed come back as streams. The
 * paging, file, folder and search calls return nothing. The two single-folder lookups each return
 * a stream of either a BasicError or an ArchiveItem.
 */
package app.archive.repository

import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

interface ArchiveRepository {
    fun getArchiveItems(): Observable<EndlessList<ArchiveItem>>
    fun getNextPage(linkPrev: String)
    /**
     * The folderId parameter is nullable, so callers may request a channel's files without naming
     * a folder.
     */
    fun getArchiveFiles(channelId: String, folderId: String?)
    fun getArchiveFolders(channelId: String)
    fun getArchiveFolder(channelId: String): Observable<Either<BasicError, ArchiveItem>>
    fun getTaggedArchiveFolder(channelId: String): Observable<Either<BasicError, ArchiveItem>>
    fun archiveSearch(query: String)
    fun getErrors(): Observable<BasicError>
}
