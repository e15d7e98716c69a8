package uk.co.valroro.domain.archive

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import app.api.subscription.SubscriptionApi
import app.functions.BaseActionBarActivity
import app.archive.repository.ArchiveRepository
import app.endlesslist.EndlessList
import app.extensions.navigateTo
import app.navigation.AppNavigator
import app.navigation.MusicLauncher
import app.picker.ActivityRequestCode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.domain.video.MediaItem
import uk.co.valroro.ilovemeuni.R

/**
 * An archive folder: the folder, its items (files, nested folders, or the items saved offline),
 * the products the user owns, and what happens when an item is opened or downloaded.
 */
class ArchiveViewModel(
    private val archiveRepository: ArchiveRepository,
    private val archiveItemDownloader: ArchiveItemDownloader,
    private val ownedProductsService: SubscriptionApi,
    private val musicServiceManager: MusicLauncher,
    private val deepLinkExecutor: DeepLinkExecutor
) : ViewModel() {

    private val bag = CompositeDisposable()
    private var listBag = CompositeDisposable()

    private val loadedFolder = MutableLiveData<ArchiveItem>()
    private val archiveError = MutableLiveData<String>()
    private val loadingFinished = MutableLiveData<Boolean>()
    private val archiveItems = MutableLiveData<EndlessList<ArchiveItem>>()
    private val ownedProducts = MutableLiveData<OwnedProductsDto>()
    private val downloadUpdates = MutableLiveData<ArchiveItem>()

    private var requestedPage: String? = null
    /** The ids of the downloads the user cancelled: when they end, they are dropped rather than shown downloaded. */
    private val cancelled = HashSet<String>()

    fun loadedFolder(): MutableLiveData<ArchiveItem> = loadedFolder
    fun archiveError(): MutableLiveData<String> = archiveError
    fun loadingFinished(): MutableLiveData<Boolean> = loadingFinished
    fun archiveItems(): MutableLiveData<EndlessList<ArchiveItem>> = archiveItems
    fun ownedProducts(): MutableLiveData<OwnedProductsDto> = ownedProducts
    fun downloadUpdates(): MutableLiveData<ArchiveItem> = downloadUpdates

    fun resume() {
        listBag = CompositeDisposable()
        listBag.add(archiveRepository.getArchiveItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { archiveItems.value = it })
        listBag.add(archiveRepository.getErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadingFinished.value = true })
        listBag.add(archiveItemDownloader.itemStatusObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (cancelled.remove(it.id)) forget(it) else downloadUpdates.value = it })
        loadOwnedProducts()
    }

    fun pause() {
        listBag.dispose()
    }

    private fun loadOwnedProducts() {
        GlobalScope.launch {
            ownedProductsService.getOwnedProducts2().either({ }, { ownedProducts.postValue(it) })
        }
    }

    fun loadFolder(folderId: String) {
        bag.add(archiveRepository.getArchiveFolder(folderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either(::folderError) { loadedFolder.value = it } }, ::failure))
    }

    fun loadFolderByTag(tag: String) {
        bag.add(archiveRepository.getTaggedArchiveFolder(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> result.either(::folderError) { loadedFolder.value = it } }, ::failure))
    }

    private fun folderError(error: BasicError) {
        archiveError.value = error.errorMessage
    }

    private fun failure(throwable: Throwable) {
        archiveError.value = throwable.message ?: ""
    }

    /** Loads the folder's files, and the products the user owns again (a file bought since is then readable). */
    fun loadFolderItems(folderId: String) {
        archiveRepository.getArchiveFiles(folderId, null)
        loadOwnedProducts()
    }

    fun loadNestedFolders(folderId: String) {
        archiveRepository.getArchiveFolders(folderId)
    }

    /** Asks for the next page of the folder once; [resetPaging] allows it again. */
    fun loadNextPage(folderId: String) {
        if (requestedPage == folderId) return
        requestedPage = folderId
        archiveRepository.getNextPage(folderId)
    }

    fun resetPaging() {
        requestedPage = null
    }

    fun hasDownloadedItems(): Boolean = archiveItemDownloader.loadDownloadedItems(true).isNotEmpty()

    fun loadDownloadedItems() {
        archiveItems.value = EndlessList.NotReady(archiveItemDownloader.loadDownloadedItems(true))
        loadingFinished.value = true
    }

    fun cancelDownload(item: ArchiveItem) {
        cancelled += item.id
        forget(item)
    }

    /** Drops [item] from the items saved offline, and shows it so. */
    private fun forget(item: ArchiveItem) {
        archiveItemDownloader.removeItem(item)
        item.isDownloading = false
        item.isDownloaded = false
        downloadUpdates.value = item
    }

    fun deleteDownload(item: ArchiveItem) {
        archiveItemDownloader.removeItem(item)
    }

    /** Asks for the storage permissions through [fragment], which opens the document when they are granted. */
    fun requestDocumentPermission(fragment: Fragment) {
        fragment.requestPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            ActivityRequestCode.ACCESS_PDF_REQUEST.ordinal
        )
    }

    /**
     * Opens [item] of [folder]: a folder opens as a folder, an article as an article, images and videos in the
     * media viewer (with the other images and videos of [items]), audio and documents are downloaded, a release
     * with streaming links opens in a music service.
     * Items the user may not read show the upgrade offer (premium items for an unsubscribed user, as the archive
     * search does) or the fragment's purchase flow.
     */
    fun openItem(
        folder: ArchiveItem,
        item: ArchiveItem,
        items: List<ArchiveItem>,
        archiveTag: String?,
        fragment: ArchiveFolderFragment,
        activity: FragmentActivity,
        ownedProducts: OwnedProductsDto?,
        canDownload: Boolean,
        canRead: Boolean
    ) {
        val navigator = AppNavigator(activity)
        if (item.isDownloadArchiveFolder) {
            fragment.findNavController().navigateTo(R.id.action_to_archiveFolderFragment,
                ArchiveFolderFragment.newInstance(folderId = -1L, isOfflineFolder = true, folderName = folder.name))
            return
        }
        if (item.fileType == ArchiveItemType.FOLDER) {
            navigator.openArchiveFolder(folder.name, item.id.toLong())
            return
        }
        if (!canRead) {
            if (item.premiumOnly && !fragment.userSession().isSubscribed()) (activity as BaseActionBarActivity).showUpgradeDialog()
            else fragment.onArchiveItemClicked(item)
            return
        }
        if (item.meta?.androidSpotifyUrl != null || item.meta?.androidAppleMusicUrl != null) {
            // A release with streaming links opens in the music service the user picks
            musicServiceManager.openAlbum(MusicAlbum(item.id, item.name, item.fileType.value, item.file, item.meta, item.premiumOnly))
            return
        }
        when (item.fileType) {
            ArchiveItemType.IMAGE, ArchiveItemType.VIDEO -> {
                val media = items.filter { it.fileType == ArchiveItemType.IMAGE || it.fileType == ArchiveItemType.VIDEO }
                navigator.openMediaViewer(media.map { it.toMediaItem() }, ownedProducts ?: OwnedProductsDto(), media.indexOf(item).coerceAtLeast(0))
            }
            ArchiveItemType.ARTICLE -> {
                val file = item.file
                file?.id?.let { navigator.openArticle(it, true, item.name, file.displayUrl) }
            }
            ArchiveItemType.AUDIO, ArchiveItemType.DOCUMENT -> {
                if (canDownload || item.fileType == ArchiveItemType.DOCUMENT) archiveItemDownloader.downloadArchiveItem(item)
            }
            else -> {}
        }
    }

    private fun ArchiveItem.toMediaItem() = MediaItem(
        type = fileType,
        imageUrl = file?.imageFromApi?.versions?.getImages()?.firstOrNull()?.baseUrl,
        videoId = file?.id ?: -1L,
        archiveId = file?.checkForAd ?: false,
        isPrivate = premiumOnly,
        productId = productName
    )

    override fun onCleared() {
        listBag.dispose()
        bag.dispose()
    }
}
