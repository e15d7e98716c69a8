/*
 * Adapts the Retrofit archive client to ArchiveService by turning each call's stream into a stream
 * of Either values. Each method passes its arguments unchanged to the matching retrofit call, maps
 * a response to Either.Right with its success mapper, and then uses onErrorReturn with the paired
 * error mapper, so a failure is emitted as Either.Left instead of an error signal. Because
 * onErrorReturn comes after map, it also catches an exception thrown by the success mapper. The
 * only state held is the retrofit client.
 */
package app.archive

import uk.co.valroro.disciple.backend.service.archive.ArchiveServiceRetrofit
import uk.co.valroro.disciple.core.service.archive.ArchiveService

class RetrofitArchiveService(
        val retrofit: ArchiveServiceRetrofit
) : ArchiveService {

    override fun archiveSearch(query: String) =
            retrofit.archiveSearch(query)
                    .map(ArchiveSearchSuccessMapper)
                    .onErrorReturn(ArchiveSearchErrorMapper)

    /**
     * fileUrl is nullable here and is handed to the client as is, with no check.
     */
    override fun downloadFile(fileUrl: String?) =
            retrofit.downloadFile(fileUrl)
                    .map(DownloadFileSuccessMapper)
                    .onErrorReturn(DownloadFileErrorMapper)

    /**
     * assetType may be null and is forwarded unchanged alongside the folder id.
     */
    override fun getArchiveFiles(archiveFolderId: String, assetType: String?) =
            retrofit.getArchiveFiles(archiveFolderId, assetType)
                    .map(ArchiveFilesByFolderSuccessMapper)
                    .onErrorReturn(ArchiveFilesByFolderErrorMapper)

    override fun getArchiveFolder(archiveFolderId: String) =
            retrofit.getArchiveFolder(archiveFolderId)
                    .map(ArchiveFolderSuccessMapper)
                    .onErrorReturn(ArchiveFolderErrorMapper)

    override fun getArchiveFolders(archiveFolderId: String) =
            retrofit.getArchiveFolders(archiveFolderId)
                    .map(ArchiveFoldersSuccessMapper)
                    .onErrorReturn(ArchiveFoldersErrorMapper)

    override fun getNextPage(url: String) =
            retrofit.getNextPage(url)
                    .map(NextPageSuccessMapper)
                    .onErrorReturn(NextPageErrorMapper)

    override fun getTaggedArchiveFolder(tag: String) =
            retrofit.getTaggedArchiveFolder(tag)
                    .map(TaggedArchiveFolderSuccessMapper)
                    .onErrorReturn(TaggedArchiveFolderErrorMapper)
}
