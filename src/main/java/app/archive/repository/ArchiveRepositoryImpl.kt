/*
 * Fetches archive files, folders and search results from ArchiveService, maps them to ArchiveItem
 * values, caches them in ArchiveDatabase and publishes them. List requests return nothing: they
 * push results into one shared EndlessListManager and push failures into one error subject.
 * Single-folder requests instead return an Observable of Either that falls back to the cached
 * folder. Paging needs getArchiveFiles to store the next-page link before getNextPage reads it.
 */
package app.archive.repository

import android.annotation.SuppressLint
import android.app.Application
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.core.either.Either
import app.core.either.flatMap
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import app.endlesslist.ListStore
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import app.core.either.toBasicError
import archive.mapping.ArchiveItemMapper
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.service.archive.ArchiveService

@SuppressLint("CheckResult")
class ArchiveRepositoryImpl(private val archiveService: ArchiveService,
                            val application: Application) : ArchiveRepository {

    override fun getArchiveItems(): Observable<EndlessList<ArchiveItem>> = itemsListManager.publishList

    override fun getErrors(): Observable<BasicError> = listError

    /**
     * Every list request shares this manager, so each new result replaces what subscribers of
     * getArchiveItems see; it also holds the next-page link.
     */
    private val itemsListManager: EndlessListManager<ArchiveItem> = ListStore()
    /**
     * As a PublishSubject, it delivers each error only to observers subscribed at that moment, so
     * late subscribers miss earlier errors.
     */
    private val listError = PublishSubject.create<BasicError>()

    /**
     * Internal so that NextPageMapper can save fetched pages through this repository.
     */
    internal val database = ArchiveDatabase(application)

    override fun archiveSearch(query: String) {
        // Subscription, mapping and the subscriber callback all run on the io scheduler, so list
        // and error updates are emitted off the main thread.
        archiveService.archiveSearch(query)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(ArchiveFilesMapper)
                .onErrorReturn(ThrowableToError)
                .subscribe { either ->
                    either.fold({ error -> listError.onNext(error) },
                            { response -> itemsListManager.set(response) })
                }
    }

    override fun getArchiveFiles(archiveFolderId: String, assetType: String?) {
        archiveService.getArchiveFiles(archiveFolderId, assetType)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map {
                    it.flatMap { archiveFilesResponseDto ->
                        itemsListManager.nextPage = archiveFilesResponseDto.meta?.next
                        val list = archiveFilesResponseDto.files.map { dto -> ArchiveItemMapper.toArchiveItem(dto) }
                        // Caches the page under the folder id, so that the error fallback can show
                        // it when a later request fails.
                        database.saveFiles(list, archiveFolderId)
                        Either.Right(list)
                    }
                }
                .onErrorReturn { exception ->
                    // Fall back to the cached items of this folder
                    itemsListManager.set(database.getFiles(archiveFolderId))
                    // The subscriber forwards this Left to the error subject, after the cached
                    // list has already been set.
                    Either.Left(exception.toBasicError())
                }
                .subscribe { either ->
                    either.fold({ err -> listError.onNext(err) },
                            { list -> itemsListManager.set(list) })
                }
    }

    override fun getArchiveFolder(archiveFolderId: String): Observable<Either<BasicError, ArchiveItem>> {
        return archiveService.getArchiveFolder(archiveFolderId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, ArchiveItem>> {
                    // Starts from the cached folder, so a Left response still yields a Right
                    // whenever a cached copy exists.
                    var item = database.getFolder(archiveFolderId)
                    val dto = it.rightOrNull()
                    if (dto != null) {
                        item = ArchiveItemMapper.toArchiveItem(dto.folder)
                        database.saveFolder(item, archiveFolderId)
                    }
                    if (item != null) Either.Right(item) else Either.Left(BasicError())
                }
                .onErrorReturn(ThrowableToItemError)
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getArchiveFolders(archiveFolderId: String) {
        archiveService.getArchiveFolders(archiveFolderId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, List<ArchiveItem>>> {
                    // Unlike getArchiveFiles, this reads the folders list and sets no next-page
                    // link; the folders are cached under the folder key.
                    val list = it.rightOrNull()!!.folders.map { dto -> ArchiveItemMapper.toArchiveItem(dto) }
                    database.saveFiles(list, archiveFolderId)
                    Either.Right(list)
                }
                .onErrorReturn { exception ->
                    // Fall back to the cached items of this folder
                    itemsListManager.set(database.getFiles(archiveFolderId))
                    Either.Left(exception.toBasicError())
                }
                .subscribe { either ->
                    either.fold({ err -> listError.onNext(err) },
                            { list -> itemsListManager.set(list) })
                }
    }

    override fun getNextPage(archiveFolderId: String) {
        val nextPage = itemsListManager.nextPage
        // Nothing is requested when no link is stored; otherwise reset() runs before the request
        // starts, whatever its outcome.
        if (nextPage != null) {
            itemsListManager.reset()
            // A successful page is appended with its own next link, which chains further calls; on
            // failure, the folder's cached items are set instead.
            archiveService.getNextPage(nextPage)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map(NextPageMapper(nextPage, this, archiveFolderId))
                    .onErrorReturn { exception ->
                        itemsListManager.set(database.getFiles(archiveFolderId))
                        Either.Left(exception.toBasicError())
                    }
                    .subscribe { either ->
                        either.fold({ err -> listError.onNext(err) },
                                { response -> itemsListManager.appendPage(response.archiveItems, response.meta?.next) })
                    }
        }
    }

    /**
     * Follows the same flow as getArchiveFolder, but the cache key is the tag and results are not
     * moved to the main thread.
     */
    override fun getTaggedArchiveFolder(tag: String): Observable<Either<BasicError, ArchiveItem>> {
        return archiveService.getTaggedArchiveFolder(tag)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, ArchiveItem>> {
                    var item = database.getFolder(tag)
                    val dto = it.rightOrNull()
                    if (dto != null) {
                        item = ArchiveItemMapper.toArchiveItem(dto.folder)
                        database.saveFolder(item, tag)
                    }
                    if (item != null) Either.Right(item) else Either.Left(BasicError())
                }
                .onErrorReturn(ThrowableToItemError)
    }
}
