/*
 * Shows one archive folder as a paged grid or list, with a header of title, description and
 * blurred secondary image. onCreate reads the arguments and starts a load by folder id or by tag
 * through ArchiveViewModel. onViewCreated attaches the adapter and observes the view model's
 * LiveData. When the folder arrives, bindFolder sets the span count and header, then calls
 * refresh, which loads downloaded items, nested folders or folder items. Opening a document goes
 * through a storage permission request, and selectedItem carries the item across it until
 * onRequestPermissionsResult calls openArchiveItem.
 */
package uk.co.valroro.domain.archive

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.ButterKnife
import androidx.core.view.ViewCompat
import javax.inject.Inject
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import app.dialog.BuyArchiveDialogFragment
import app.dialog.Callback
import app.dialog.PurchaseDialog
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import app.endlesslist.EndlessList
import app.archive.repository.ArchiveRepository
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import app.api.subscription.SubscriptionApi
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.v2.paywall.PurchaseActivityV2
import app.ui.fragment.RecyclerFragment
import app.ui.fragment.StartupListener
import app.navigation.AppNavigator
import app.navigation.MusicLauncher
import app.navigation.PermissionHelper
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.log.DebugLog
import app.connectivity.NetworkAvailability
import app.notification.ListDividerDecoration
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode
import uk.co.valroro.ui.common.LeftIconMode
import app.picker.SearchType
import app.view.exo.ViewUtils

class ArchiveFolderFragment : RecyclerFragment(), StartupListener {

    /**
     * Created on first use, which is onViewCreated or a purchase result, and kept for the
     * fragment's lifetime. The host activity must be a BaseActionBarActivity.
     */
    private val adapter: ArchiveListAdapter by lazy {
        ArchiveListAdapter(
            (activity as BaseActionBarActivity).repository(),
            ArchiveItemClickHandler(this)
        )
    }

    /**
     * The factory reads the injected fields and musicServiceManager, so the first access must come
     * after inject() and the MusicLauncher assignment in onCreate. The loadFolder calls at the end
     * of onCreate meet that order.
     */
    private val viewModel: ArchiveViewModel by lazy {
        ViewModelProviders.of(
            this, ViewModelFactory {
                ArchiveViewModel(
                    archiveRepository,
                    archiveItemDownloader,
                    ownedProductsService,
                    musicServiceManager,
                    deepLinkExecutor
                )
            }).get(ArchiveViewModel::class.java)
    }
    private val handler = Handler()

    /**
     * The item being opened. It is set by action 1 and by document download updates, and read by
     * openArchiveItem once storage permission is granted.
     */
    private var selectedItem: ArchiveItem? = null
    private lateinit var musicServiceManager: MusicLauncher
    private var isRoot: Boolean = false
    private var isOfflineFolder: Boolean = false
    private var hideToolbarOnScrollEnabled: Boolean = false

    /**
     * Used to load the folder when no id was passed, and passed on to openItem. The value
     * "articles" keeps the downloads entry out of the root list.
     */
    private var archiveTag: String? = null
    /**
     * nextPage does nothing while this is true. It is cleared by loadingFinished and by every
     * archiveItems emission.
     */
    private var isLoading = false

    /**
     * Each access searches the current view, so these return null before onCreateView and after
     * the view is destroyed. Calls made with ?. then do nothing, while !! throws.
     */
    private val archive_coordinator: CoordinatorLayout? get() = view?.findViewById(R.id.archive_coordinator)
    private val collapsing_toolbar: CollapsingToolbarLayout? get() = view?.findViewById(R.id.collapsing_toolbar)
    private val secondary_image: ImageView? get() = view?.findViewById(R.id.secondary_image)
    private val article_title: TextView? get() = view?.findViewById(R.id.article_title)
    private val description: TextView? get() = view?.findViewById(R.id.description)
    private val empty_label: TextView? get() = view?.findViewById(R.id.empty_label)
    /**
     * Starts at 0, becomes -1 when the argument is missing, and bindFolder overwrites it with the
     * loaded folder's id. Paging and refresh therefore use the resolved id, even for folders
     * loaded by tag.
     */
    private var folderId: Long = 0L
    private var folder: ArchiveItem? = null
    /**
     * When non-null, only items whose fileType equals it reach the adapter.
     */
    private var filterType: ArchiveItemType? = null

    @Inject
    lateinit var ownedProductsService: SubscriptionApi

    @Inject
    lateinit var archiveRepository: ArchiveRepository

    @Inject
    lateinit var archiveItemDownloader: ArchiveItemDownloader

    @Inject
    lateinit var deepLinkExecutor: DeepLinkExecutor

    companion object {
        var argArchiveTag = "ARG_ARCHIVE_TAG"
        var argArchiveFolderId = "ARG_ARCHIVE_FOLDER_ID"
        private var argAllContent = "ALL_CONTENT"
        private var argFolderName = "FOLDER_NAME"
        var argIsOfflineFolder = "IS_OFFLINE_FOLDER"
        var argIsRootFolder = "IS_ROOT_FOLDER"
        var argHideToolbarOnScroll = "HIDE_TOOLBAR_ON_SCROLL"

        /**
         * Runs once, when the companion is first loaded, so vector drawables can be used from
         * resources through AppCompat.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Returns only the argument Bundle, which the caller attaches to a fragment. The tag is
         * stored only when non-null, so onCreate reads null otherwise. A folderId of -1 makes
         * onCreate load by tag instead. For example, folderId 0 is loaded as id "0".
         */
        fun newInstance(
            archiveTag: String? = null,
            folderId: Long,
            isOfflineFolder: Boolean = false,
            isRootFolder: Boolean = false,
            hideToolbarOnScroll: Boolean = false,
            folderName: String? = null,
            showAll: Boolean = false
        ): Bundle {
            val arguments = Bundle()
            arguments.putString(argFolderName, folderName)
            arguments.putBoolean(argAllContent, showAll)
            arguments.putLong(argArchiveFolderId, folderId)
            if (archiveTag != null) {
                arguments.putString(argArchiveTag, archiveTag)
            }
            arguments.putBoolean(argIsOfflineFolder, isOfflineFolder)
            arguments.putBoolean(argIsRootFolder, isRootFolder)
            arguments.putBoolean(argHideToolbarOnScroll, hideToolbarOnScroll)

            return arguments
        }

    }

    override fun isHideToolbarOnScrollEnabled(): Boolean = hideToolbarOnScrollEnabled

    /**
     * On RESULT_OK, the result intent and its extras must be present, because both are
     * force-unwrapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity as BaseActionBarActivity
        if (resultCode == Activity.RESULT_OK
        ) {
            val dataExtras = data!!.extras!!
            if (dataExtras.getBoolean(PurchaseActivityV2.EXTRA_PURCHASE_SUCCESSFUL)) {
                adapter.setSubscribed(true)
            }
            // Only the lower 16 bits carry the request code
            if (requestCode and 0xFFFF == ActivityRequestCode.SUBSCRIPTION_PAGE_REQUEST.ordinal) {
                // Runs in GlobalScope, so the coroutine is not cancelled when this fragment goes
                // away.
                GlobalScope.launch(block = ArchiveProductCoroutine(activity))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything touches viewModel, because its factory reads the
        // injected fields.
        DiscipleApplication.appComponent.inject(this)
        musicServiceManager = MusicLauncher(requireActivity())
        val arguments = arguments
        if (arguments != null) {
            // Defaults to -1 when the argument is absent, which selects the tag path below.
            folderId = arguments.getLong(argArchiveFolderId, -1L)
            archiveTag = arguments.getString(argArchiveTag)
            arguments.getBoolean(argAllContent, false)
            isOfflineFolder = arguments.getBoolean(argIsOfflineFolder, false)
            isRoot = arguments.getBoolean(argIsRootFolder, false)
            hideToolbarOnScrollEnabled = arguments.getBoolean(argHideToolbarOnScroll, false)
        }
        // Any id of 0 or more is loaded directly. Without an id, a non-offline folder needs a tag,
        // because archiveTag is force-unwrapped. An offline folder with no id loads nothing here,
        // and onViewCreated binds the synthetic downloads folder instead.
        if (folderId > -1) {
            viewModel.loadFolder(folderId.toString())
        } else if (!isOfflineFolder) {
            viewModel.loadFolderByTag(archiveTag!!)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // all{} is true for an empty array, so a request that returns no results takes this
        // branch.
        val allPermissionsGranted = grantResults.all { e -> e == PackageManager.PERMISSION_GRANTED }
        if (allPermissionsGranted) {
            DebugLog.logValue("Permissions enabled...")
            PermissionHelper().handleMediaPermissionsReturnValue(
                null,
                requireActivity(),
                requestCode,
                permissions,
                grantResults
            )

            // Compares the raw request code with the enum ordinal. Only the document request goes
            // on to reopen selectedItem.
            if (requestCode == ActivityRequestCode.ACCESS_PDF_REQUEST.ordinal) {
                DebugLog.logValue("Handle document permissions...")
                openArchiveItem()
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                requireActivity(),
                R.string.pdf_permission_request_explanation,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(requireActivity())
        // The layout must contain archive_coordinator, which is force-unwrapped here.
        ViewCompat.requestApplyInsets(archive_coordinator!!)

        recyclerView!!.adapter = adapter
        // The initial subscription state comes from the session. onStartupLoaded and purchase
        // results update it later.
        adapter.setSubscribed(userSession().isSubscribed())
        collapsing_toolbar?.setExpandedTitleColor(Color.TRANSPARENT)
        collapsing_toolbar?.setCollapsedTitleTextColor(Color.BLACK)
        // A signed-in account is required. The downloader's preferences are keyed by its id and
        // set up before any download update is observed.
        val account = accountRepository().currentAccount()!!

        archiveItemDownloader.initSharedPreferences(account.id)

        viewModel.loadedFolder().observe(viewLifecycleOwner, Observer { archiveItem ->
            this.folder = archiveItem
            bindFolder()
        })

        viewModel.archiveError().observe(viewLifecycleOwner, Observer {
            showArchiveErrorDialog()
        })

        viewModel.loadingFinished().observe(viewLifecycleOwner, Observer {
            isLoading = false
        })

        // A NotReady list is copied, so the downloads entry can be appended without changing the
        // view model's list. Other EndlessList states go to the adapter unchanged.
        viewModel.archiveItems().observe(viewLifecycleOwner, Observer { archiveItems ->
            if (archiveItems != null) {
                if (archiveItems is EndlessList.NotReady) {
                    var data = ArrayList(archiveItems.list)
                    // The downloads entry is added last, only in the root folder, only when
                    // something is downloaded, and never for the "articles" tag.
                    if (isRoot && viewModel.hasDownloadedItems() && archiveTag != "articles") {
                        data.add(ArchiveItem.downloadArchiveItem)
                    }
                    filterType?.let {
                        data = ArrayList(data.filter { it.fileType == filterType })
                        adapter.update(EndlessList.NotReady(data))
                        ViewUtils.setVisible(empty_label, !data.isEmpty())
                    } ?: run {
                        adapter.update(EndlessList.NotReady(data))
                        ViewUtils.setVisible(empty_label, !data.isEmpty())
                    }
                } else {
                    adapter.update(archiveItems)
                }
            }
            // Runs for every emission, including null, so paging is unblocked even when no list
            // arrives.
            isLoading = false
        })

        // The owned products are passed to the adapter, which then redraws its items.
        viewModel.ownedProducts().observe(viewLifecycleOwner, Observer {
            it?.let {
                adapter.update(it)
                adapter.refreshItems()
            }
        })

        viewModel.archiveError().observe(viewLifecycleOwner, Observer<String> { })

        // A finished document download records the item and asks for storage permission. The grant
        // then opens it through onRequestPermissionsResult and openArchiveItem.
        viewModel.downloadUpdates().observe(viewLifecycleOwner, Observer { archiveItem ->
            if (archiveItem.fileType == ArchiveItemType.DOCUMENT) {
                selectedItem = archiveItem
                viewModel.requestDocumentPermission(this)
            }
            // The flags are copied onto the adapter's own instance, matched by id, and that row is
            // then updated.
            val linkedArchiveItem = adapter.getItemById(archiveItem.id)

            if (linkedArchiveItem != null) {
                (linkedArchiveItem as ArchiveItem).let {
                    it.isDownloading = archiveItem.isDownloading
                    it.isDownloaded = archiveItem.isDownloaded
                    adapter.updateItem(it)
                }
            }
        })

        // Binds the synthetic downloads folder directly after the observers are registered.
        // bindFolder then calls refresh, whose branch depends on that item's flags.
        if (isOfflineFolder) {
            folder = ArchiveItem.downloadArchiveItem
            bindFolder()
        }

        // Needs a bound folder, which is force-unwrapped. The "height_1024" version is preferred,
        // and otherwise the first image is used, which must exist. The gallery opens on index 0
        // with that single URL.
        secondary_image?.onClick {
            folder!!.meta?.secondaryImage?.imageFromApi?.let { imageFromApi ->
                val url = imageFromApi.versions.versions["height_1024"]?.baseUrl
                    ?: imageFromApi.versions.getImages()!!.first().baseUrl

                val ref = AppNavigator(requireActivity())
                ref.openImageGallery(
                    arrayListOf(url),
                    0,
                    true
                )
            }
        }

    }

    /**
     * Skipped while the adapter is fetching a page or the fragment is loading, so one page load
     * runs at a time.
     */
    override fun nextPage() {
        if (!adapter.isLoadingNextPage() && !isLoading) {
            viewModel.loadNextPage(folderId.toString())
        }
    }

    /**
     * Paging is reset first, so the load starts from the first page. A downloads folder wins over
     * nested folders, and those win over plain items. With no folder yet, items load for the
     * current folderId.
     */
    override fun refresh() {
        viewModel.resetPaging()

        folder?.takeIf { it.isDownloadArchiveFolder }?.let {
            viewModel.loadDownloadedItems()
        } ?: run {
            folder?.takeIf { it.hasNestedFolders }?.let {
                viewModel.loadNestedFolders(folderId.toString())
            } ?: run {
                viewModel.loadFolderItems(folderId.toString())
            }
        }
    }

    /**
     * A redirected URL opens the PDF directly. Otherwise a file URL is resolved by PdfUrlTask.
     * With neither, or with no selected item, nothing happens.
     */
    @SuppressLint("StaticFieldLeak")
    fun openArchiveItem() {
        selectedItem?.redirectedUrl?.let {
            archiveItemDownloader.openPdf(selectedItem!!)
        } ?: selectedItem?.file?.fileUrl?.let {
            PdfUrlTask(it, requireActivity(), it, selectedItem!!, this).execute()
        }
    }

    /**
     * Called from the loadedFolder observer and for the offline folder. It configures the list and
     * header and then calls refresh.
     */
    private fun bindFolder() {
        folder?.let {
            folderId = it.id.toLong()
            adapter.setViewType(it.viewType)
            adapter.setHideNames(it.hideNames)

            if (it.viewType === ArchiveViewType.ARTICLE_LIST) {
                recyclerView!!.addItemDecoration(
                    ListDividerDecoration(
                        requireActivity(),
                        DividerItemDecoration.VERTICAL,
                        android.R.attr.listDivider,
                        false
                    )
                )
            }

            // Later checks override earlier ones. A FOLDER item gets 2 columns, but a GALLERY view
            // without nested folders goes back to 3, and LIST or ARTICLE_LIST views get 1.
            // Example: a FOLDER with a GALLERY view and hasNestedFolders true keeps 2.
            var spanCount = 3
            if (folder?.fileType == ArchiveItemType.FOLDER) {
                spanCount = 2
            }
            if (folder?.viewType == ArchiveViewType.GALLERY && folder?.hasNestedFolders != true
            ) {
                spanCount = 3
            }

            if (folder?.viewType == ArchiveViewType.LIST) {
                spanCount = 1
            }

            if (folder?.viewType == ArchiveViewType.ARTICLE_LIST) {
                spanCount = 1
            }

            (recyclerView!!.layoutManager as GridLayoutManager).spanCount = spanCount

            // The header image is shown blurred at radius 500f, and hidden when the folder has no
            // secondary image.
            if (it.meta?.secondaryImage != null) {
                GlideImageDisplayer2.displayImageBlurry(
                    it.meta?.secondaryImage?.imageFromApi?.versions,
                    secondary_image!!,
                    ImageScaleType.PLAIN,
                    500f
                )
            } else {
                secondary_image?.visibility = View.GONE
            }

            article_title?.text = it.name
            description!!.text = it.meta?.description
            // An empty or null description hides the description view.
            if (TextUtils.isEmpty(it.meta?.description)) {
                description!!.visibility = View.GONE
            }

            // Items are loaded only after the folder's settings are applied, so the first page
            // uses the right view type and span count.
            refresh()
        }
    }

    /**
     * Pressing OK leaves the screen through the activity's back handling.
     */
    private fun showArchiveErrorDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(getString(R.string.music_archive_error_title))
        alertDialog.setMessage(R.string.music_archive_error_message)
        alertDialog.setPositiveButton(R.string.ok_button) { _, _ ->
            activity?.onBackPressed()
        }
        alertDialog.show()
    }

    /**
     * Search is turned off in the offline folder. The back icon shows only when the host
     * MainActivity has back-stack entries.
     */
    override fun getActionBarSettings(): ActionBarSettings? {
        val searchType =
            if (isOfflineFolder) SearchType.NONE else SearchType.ARCHIVE
        val leftMode =
            if ((activity as MainActivity).getBackstackEntryCount() == 0) LeftIconMode.NONE else LeftIconMode.BACK
        return ActionBarSettings.create(leftMode, searchType)
    }

    // Action 1 opens the item, 2 cancels its download, 3 removes it from the offline folder
    internal fun handleArchiveAction(
        item: ArchiveItem,
        actionFlag: Int,
        ownedProducts: OwnedProductsDto?,
        canDownload: Boolean,
        canRead: Boolean
    ) {
        // Requires a BaseActionBarActivity host. Flags other than 1, 2 and 3 are ignored.
        val activity = activity as BaseActionBarActivity
        when (actionFlag) {
            1 -> {
                // Recorded before opening, so a permission grant or a download update can reach
                // this item. Nothing opens until the folder is loaded.
                selectedItem = item
                folder?.let {
                    viewModel.openItem(
                        it,
                        item,
                        this@ArchiveFolderFragment.adapter.getItems(),
                        archiveTag,
                        this@ArchiveFolderFragment,
                        activity,
                        ownedProducts,
                        canDownload,
                        canRead
                    )
                }
            }

            2 -> {
                // Without a network, the notifier is shown, but the cancel request is still sent.
                if (!NetworkAvailability.isAnyNetworkConnected(requireActivity())) {
                    activity.networkNotifier()?.show()
                }
                viewModel.cancelDownload(item)
            }

            3 -> {
                // Deletion is offered only in the offline folder. After confirmation, the item is
                // deleted and the downloaded list is reloaded.
                if (isOfflineFolder) {
                    val alertDialog =
                        AlertDialog.Builder(requireActivity()).create()
                    alertDialog.setTitle(item.name)
                    alertDialog.setMessage("Delete item from offline?")
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "ok"
                    ) { _, _ ->
                        viewModel.deleteDownload(item)
                        viewModel.loadDownloadedItems()
                    }
                    alertDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE, "cancel"
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }

                    alertDialog.show()
                }
            }
        }
    }


    /**
     * Shows the buy dialog for the item. Its listener is set right after show(), and its action
     * reloads the folder.
     */
    fun onArchiveItemClicked(archiveItem: ArchiveItem) {
        val buyArchiveDialogFragment =
            BuyArchiveDialogFragment.newInstance(archiveItem)
        buyArchiveDialogFragment
            .show(requireActivity().supportFragmentManager, PurchaseDialog.TAG)
        buyArchiveDialogFragment.listener = object : Callback {
            override fun onAction() {
                refresh()
            }

        }
    }

    /**
     * Re-reads the subscription state after startup data arrives and redraws the items.
     */
    override fun onStartupLoaded(startupResponse: StartupResponse) {
        adapter.setSubscribed(userSession().isSubscribed())
        adapter.refreshItems()
    }

    override fun getLayoutId(): Int = R.layout.fragment_archive_items

    // bindFolder() sets the span count of the folder's view type on this grid
    override fun createLayoutManager(): androidx.recyclerview.widget.LinearLayoutManager = GridLayoutManager(requireContext(), 3)
}
