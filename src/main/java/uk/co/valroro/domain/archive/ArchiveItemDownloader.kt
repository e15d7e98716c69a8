/*
 * Tracks archive items that are downloaded or downloading and fetches their files on RxJava io
 * threads. The list is stored as JSON in per-user SharedPreferences, so initSharedPreferences must
 * run before any other call. downloadArchiveItem picks an audio, PDF or image pipeline by the
 * item's type. Each pipeline marks the item downloading, saves the file or warms Glide's cache,
 * then rewrites the stored record. The item, with its final flags, is pushed to
 * itemStatusObservable. openPdf tries the local copy, then the redirected remote URL.
 */
package uk.co.valroro.domain.archive

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.ResponseBody
import app.connectivity.NetworkAvailability
import app.connectivity.RedirectResolver
import app.log.DebugLog
import app.core.either.EitherUtils
import uk.co.valroro.activity.NoPdfViewerActivity
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.disciple.core.service.archive.ArchiveService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URI

class ArchiveItemDownloader(
        val application: Application,
        val archiveService: ArchiveService
) {

    /**
     * Assigned only by initSharedPreferences; every load, save or remove throws
     * UninitializedPropertyAccessException until then.
     */
    lateinit var sharedPreferences: SharedPreferences

    val PDF_MIME_TYPE = "application/pdf"

    /**
     * The single preference key holding the whole JSON array of items.
     */
    val KEY_DOWNLOADED = "DOWNLOAD"

    /**
     * PublishSubject replays nothing, so listeners see only status changes emitted after they
     * subscribe.
     */
    val itemStatusObservable = PublishSubject.create<ArchiveItem>()

    /**
     * Upserts by id: an existing entry with the same id is replaced in place, otherwise the item
     * is appended. commit() writes synchronously, which is acceptable because callers run on io
     * threads.
     */
    private fun downloadItemToShared(item: ArchiveItem) {
        // Items not marked downloadable are never recorded, so their flags change in memory only.
        if (!item.downloadable) return
        val items = loadDownloadedItems(false)
        val existing = items.firstOrNull {
            it.id == item.id
        }
        val newItems = if (existing != null) {
            items.map {
                if (it.id == item.id)
                    item
                else
                    it
            }
        } else {
            val new = items.toMutableList()
            new.add(item)
            new
        }
        val json = Gson().toJson(newItems)
        sharedPreferences.edit()
                .putString(KEY_DOWNLOADED, json)
                .commit()
    }

    /**
     * The file name joins package name, a fixed infix and userId, so each user gets a separate
     * download list.
     */
    fun initSharedPreferences(userId: String) {
        this.sharedPreferences = application.getSharedPreferences(application.packageName + "archive_shared" + userId, Context.MODE_PRIVATE)
    }

    /**
     * The "[]" default makes a fresh preference file read as an empty list instead of null. With
     * downloadedOnly true, items still in progress or reset after a failure are dropped.
     */
    fun loadDownloadedItems(downloadedOnly: Boolean): List<ArchiveItem> {
        val string = sharedPreferences.getString(KEY_DOWNLOADED, "[]")
        val type = object : TypeToken<List<ArchiveItem>>() {}.type
        val list = Gson().fromJson<Any>(string, type) as List<ArchiveItem>
        return if (downloadedOnly)
            list.filter { it.isDownloaded }
        else
            list
    }

    @SuppressLint("CheckResult")
    fun downloadArchiveItem(archiveItem: ArchiveItem) {

        // Offline, or already downloaded or in progress: the item is re-emitted unchanged and no
        // pipeline starts.
        if (!NetworkAvailability.isAnyNetworkConnected(application)) {
            itemStatusObservable.onNext(archiveItem)
        } else {

            if (archiveItem.isDownloaded || archiveItem.isDownloading) {
                itemStatusObservable.onNext(archiveItem)
            } else {

                // Audio and document items need a non-null file URL. Anything else, including an
                // audio item without a URL, falls through to image caching.
                if (archiveItem.file?.fileUrl != null && archiveItem.fileType == ArchiveItemType.AUDIO) {

                    downloadAudioFile(archiveItem)

                } else if (archiveItem.file?.fileUrl != null && archiveItem.fileType == ArchiveItemType.DOCUMENT) {

                    downloadPdfFile(archiveItem)

                } else {

                    downloadImagesFile(archiveItem)

                }
            }
        }


    }

    /**
     * futureTarget.get() blocks until Glide has the file in its disk cache, so this must only run
     * off the main thread. Every version URL of every image is fetched in turn.
     */
    private fun downloadImages(item: ArchiveItem): Boolean {
        val images = item.allImages.flatMap {
            it.versions.versions.values.map {
                it.baseUrl
            }
        }
        var downloaded = true
        images.forEach {
            val futureTarget = Glide.with(application)
                    .asFile()
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
            val file = futureTarget.get()
            // The flag is overwritten on each pass, so the return value depends only on the last
            // image. Callers here ignore it.
            downloaded =  file == null
        }
        return downloaded
    }

    fun downloadAudioFile(archiveItem: ArchiveItem) {

        // First step: persist the item as downloading before any network call, so a restart can
        // see the in-progress state.
        Observable.just(archiveItem)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    it.isDownloading = true
                    it.isDownloaded = false
                    downloadItemToShared(it)
                    it
                }
                .flatMap { archiveService.downloadFile(it.file?.fileUrl) }
                .map {
                    // Image caching happens before the audio body is written. An exception here
                    // skips the file write and goes to onErrorReturn.
                    downloadImages(archiveItem)
                    // If getRight yields null, the !! throws and onErrorReturn resets the item to
                    // not downloaded.
                    val responseBody = EitherUtils.getRight(it)!!
                            val file = fileInDirectory(application.getExternalFilesDir(MusicAlbumTrack.downloadsDirectory), archiveItem.audioDownloadFileName)
                                    ?: throw IllegalArgumentException("Invalid download file name")
                            // A partial file is deleted before throwing, so a failed write leaves
                            // no file for a later open to find.
                            if (!writeResponseBodyToDisk(file, responseBody)) { file.delete(); throw IllegalStateException("Could not write download file") }
                            archiveItem.isDownloading = false
                            archiveItem.isDownloaded = true
                            downloadItemToShared(archiveItem)
                    archiveItem
                }
                .onErrorReturn {
                    archiveItem.isDownloading = false
                    archiveItem.isDownloaded = false
                    downloadItemToShared(archiveItem)
                    archiveItem
                }
                .subscribe {
                    itemStatusObservable.onNext(it)
                }

    }

    /**
     * Used for items with no audio or PDF file. Success here means only that downloadImages
     * returned without throwing.
     */
    fun downloadImagesFile(archiveItem: ArchiveItem) {

        Observable.just(archiveItem)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    it.isDownloading = true
                    it.isDownloaded = false
                    downloadItemToShared(it)
                    downloadImages(it)
                    archiveItem.isDownloading = false
                    archiveItem.isDownloaded = true
                    downloadItemToShared(archiveItem)
                    archiveItem
                }
                .onErrorReturn {
                    archiveItem.isDownloading = false
                    archiveItem.isDownloaded = false
                    downloadItemToShared(archiveItem)
                    archiveItem
                }
                .subscribe {
                    itemStatusObservable.onNext(it)
                }

    }

    fun downloadPdfFile(archiveItem: ArchiveItem) {
        Observable.just(archiveItem)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    it.isDownloading = true
                    it.isDownloaded = false
                    downloadItemToShared(it)
                    it
                }
                .map {
                    // Follows redirects on the item's file URL. Saving the result in redirectedUrl
                    // lets openRemotePdf reuse it later without resolving again.
                    val uri = RedirectResolver().resolveRedirect(application, URI.create(archiveItem.file?.fileUrl)).toString()
                    it.redirectedUrl = uri
                    uri

                }
                .flatMap { archiveService.downloadFile(it) }
                .map {
                    downloadImages(archiveItem)
                    val responseBody = EitherUtils.getRight(it)!!
                            // The name must match openLocalPdf's path: DocumentDownloads4 plus
                            // item name plus ".pdf". Otherwise a downloaded PDF is never found
                            // locally.
                            val file = fileInDirectory(application.getExternalFilesDir("DocumentDownloads4"), archiveItem.name + ".pdf")
                                    ?: throw IllegalArgumentException("Invalid download file name")
                            if (!writeResponseBodyToDisk(file, responseBody)) { file.delete(); throw IllegalStateException("Could not write download file") }
                            archiveItem.isDownloading = false
                            archiveItem.isDownloaded = true
                            downloadItemToShared(archiveItem)
                    archiveItem
                }
                .onErrorReturn {
                    archiveItem.isDownloading = false
                    archiveItem.isDownloaded = false
                    downloadItemToShared(archiveItem)
                    archiveItem
                }
                .subscribe {
                    itemStatusObservable.onNext(it)
                }
    }

    @SuppressLint("CheckResult")
    fun openPdf(archiveItem: ArchiveItem) {
            // The remote path is tried only when no local copy exists.
            if (!openLocalPdf(archiveItem)) {
            openRemotePdf(archiveItem)
        }
    }

    // open the pdf from the app's external files if it was downloaded
    fun openLocalPdf(archiveItem: ArchiveItem): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = fileInDirectory(application.getExternalFilesDir("DocumentDownloads4"), archiveItem.name + ".pdf")
                ?: return false

        if (!file.exists())
            return false

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws outside the try block.
        intent.setDataAndType(FileProvider.getUriForFile(application, "uk.co.valroro.ilovemeuni.provider", file), PDF_MIME_TYPE)
        // NEW_TASK is required because the activity is started from the Application context, not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            application.startActivity(intent)
        } catch (e: Exception) {
            DebugLog.isLoggable("No pdf viewer, showing dialog : $e")
            val intent = Intent(application, NoPdfViewerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            application.startActivity(intent)
        }
        return true
    }

    // open from remote
    fun openRemotePdf(archiveItem: ArchiveItem): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(archiveItem.redirectedUrl), PDF_MIME_TYPE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            application.startActivity(intent)
        } catch (e: Exception) {
            downloadPdfFile(archiveItem)
        }
        return true
    }

    /**
     * Returns null if the name resolves outside dir. For example, "../x.pdf" under
     * /a/files/DocumentDownloads4 becomes /a/files/x.pdf, which lacks the
     * /a/files/DocumentDownloads4/ prefix. Adding the separator also rejects a sibling such as
     * DocumentDownloads40.
     */
    private fun fileInDirectory(dir: File?, name: String): File? {
        val file = File(dir, name)
        val basePath = (dir ?: File("")).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return if (file.canonicalPath.startsWith(prefix)) file else null
    }

    /**
     * Streams the body in 4096-byte chunks. Any exception, including closing the streams in
     * finally, turns into false rather than propagating.
     */
    fun writeResponseBodyToDisk(file: File, body: ResponseBody): Boolean {
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                var fileSizeDownloaded = 0
                var proggress = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }

                    outputStream!!.write(fileReader, 0, read)
                    fileSizeDownloaded += read
                    // Worked example: contentLength 10000, after two chunks (8192 bytes) gives 81.
                    // When the length is unknown, OkHttp reports -1, the value goes negative and
                    // no progress is logged.
                    val progressNew = (fileSizeDownloaded.toFloat() / fileSize * 100).toInt()
                    if (progressNew > proggress) {
                        proggress = progressNew
                        DebugLog.isTagLoggable("XXX", "file download: $proggress")
                    }
                }
                outputStream!!.flush()
                return true
            } catch (e: Exception) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Only the first entry with a matching id is removed. Nothing is written when the id is
     * absent. Files on disk are left untouched.
     */
    fun removeItem(archiveItem: ArchiveItem) {
        val sDownloaded = loadDownloadedItems(false).toMutableList()
        val exist = sDownloaded.firstOrNull {
            archiveItem.id == it.id
        }
        if (exist != null) {
            sDownloaded.remove(exist)
            val json = Gson().toJson(sDownloaded)
            sharedPreferences.edit()
                    .putString(KEY_DOWNLOADED, json)
                    .commit()

        }
    }
}
