/*
 * Shows a grid of groups over a two-layer background, where a blurred and a sharp image cross-fade
 * as the list scrolls. Dependencies are injected in onCreateView before the lazily built view
 * model is first used. The view model's endlessList feeds the adapter, and adapter clicks come
 * back through elementClicked to navigate. onResume starts the view model, loads groups and
 * fetches startup info for the adapter's notification count, while onPause stops the view model;
 * the background image is chosen once the view exists.
 */
package uk.co.valroro.domain.groups

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import javax.inject.Inject
import android.widget.ImageView
import rx.subscriptions.CompositeSubscription
import org.jetbrains.anko.imageResource
import app.connectivity.NetworkAvailability
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import account.auth.NotificationsRepository
import app.groups.convert.GroupRepository
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import app.repository.store.StartupRepository
import app.ui.util.ViewModelFactory
import app.ui.util.appComponent
import app.ui.fragment.BaseFragment2
import app.navigation.AppNavigator
import app.navigation.ImageUtils
import app.navigation.StringResources
import uk.co.valroro.helpers.percentOfScreenHeight
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.notification.SnackbarPresenter
import app.picker.ActionBarSettings
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class GroupsFragment : BaseFragment2() {

    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var groupsRepository: GroupRepository

    @Inject
    lateinit var stringProvider: StringResources
    @Inject lateinit var startupRepository: StartupRepository
    @Inject lateinit var accountNotificationsRepository: NotificationsRepository

    /**
     * Built on first access, so groupsRepository must already be injected; onCreateView injects
     * before it observes endlessList.
     */
    private val viewModel: GroupsFragmentVM by lazy {
        val viewModelFactory = ViewModelFactory { GroupsFragmentVM(groupsRepository) }
        ViewModelProviders.of(this, viewModelFactory).get(GroupsFragmentVM::class.java)
    }


    /**
     * Clicks on items and the footer are routed back to elementClicked through this function
     * reference.
     */
    private var adapter = GroupsAdapter(::elementClicked)

    /**
     * Cleared on every onPause through cleanUpOnPause.
     */
    private val bag = CompositeSubscription()

    /**
     * Looked up on each access, so these are null before the view is created and after it is
     * destroyed; callers use safe calls for that reason.
     */
    private val groups_background: ImageView? get() = view?.findViewById(R.id.groups_background)
    private val groups_background_blur: ImageView? get() = view?.findViewById(R.id.groups_background_blur)

    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.create()

    private val onScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Child 0 is the first child the layout manager currently holds, so its top is the
            // list's scroll offset.
            val lm = recyclerView.layoutManager!!
            val firstChildView = lm.getChildAt(0)
            if (firstChildView != null) {
                val top = firstChildView.top
                applyBlurAndAlpha(top)
            }
        }
    }

    // Cross-fades the blurred and the sharp background as the list scrolls.
    fun applyBlurAndAlpha(pixelPosition: Int) {
        // Scroll distance over which the fade runs, taken from percentOfScreenHeight with 34 and
        // the action bar height.
        val height = percentOfScreenHeight(34, resources.getDimension(R.dimen.action_bar_height).toInt())

        fun backTopAndBottomAlpha(): Pair<Float, Float> =
            when {
                // Once the first child has scrolled above the top edge, the blurred layer is fully
                // shown and the sharp one is hidden.
                pixelPosition < 0 -> 1f to 0f
                else -> {
                    // With height 600 and top 150, the distance is 0.25, giving the blur layer
                    // alpha 0.75 and the sharp layer 0.25; at top 0 the blur layer is fully
                    // opaque.
                    val scrollDistance = pixelPosition.toFloat() / height
                    (1 - scrollDistance) to scrollDistance
                }
            }

        backTopAndBottomAlpha().apply {
            groups_background_blur?.alpha = first
            groups_background?.alpha = second
        }
    }

    private fun setupBackgroundImage() {
        // A config image wins; without one, the bundled default is used.
        val api: ImageFromApi? = appConfig().groupsDashboardImage()
        if (api != null) {
            setupRemoteBackgroundImage(api)
        } else {
            setupDefaultBackground()
        }
    }

    fun setupDefaultBackground() {
        val background = groups_background
        background?.let { it.imageResource = R.drawable.ref_groups_dashboard_default_image }
        // The blur is applied only when the resource actually loaded as a bitmap drawable.
        if (background?.drawable is BitmapDrawable) {
            ImageUtils.setBlurredBackground(background, R.drawable.ref_groups_dashboard_default_image, requireActivity())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run first, because the lazy viewModel and the repositories it reads are lateinit
        // fields.
        appComponent.inject(this)
        adapter.setShowFooter(false)
        val v = inflater.inflate(R.layout.fragment_groups, container, false)
        layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.wall_grid_columns))
        v.findViewById<RecyclerView>(R.id.recycler_view)?.setLayoutManager(layoutManager)
        v.findViewById<RecyclerView>(R.id.recycler_view)?.setAdapter(adapter)
        v.findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(onScroll)
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, and
        // null lists are skipped.
        viewModel.endlessList.observe(viewLifecycleOwner, { it?.let { adapter.submitList(it) } })
        // Sets the initial fade only if a child is already laid out; otherwise the first scroll
        // event sets it.
        layoutManager.getChildAt(0)?.top?.apply {
            applyBlurAndAlpha(this)
        }
        return v
    }


    override fun onPause() {
        super.onPause()
        viewModel.stop()
        cleanUpOnPause()
    }

    private fun cleanUpOnPause() {
        bag.clear()
    }

    override fun onResume() {
        super.onResume()
        // The view model is started before loadGroups is called.
        viewModel.start()
        viewModel.loadGroups()

        // Fetched on an IO thread and handled on the main thread. Errors are ignored, and a
        // success passes the notification counts to the adapter.
        startupRepository.getStartupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { errorOrRequest ->
                    errorOrRequest.either(
                            { error: BasicError -> },
                            { responseData ->
                                adapter.setNotificationCount(responseData.notificationCountData)
                            }
                    )
                }
    }

    override fun
            onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the background getters resolve through the
        // fragment's view.
        setupBackgroundImage()
    }

    private fun elementClicked(element: GroupListEntry, action: Int) {
        // With no network connection, only a snackbar is shown and no navigation happens.
        if (!NetworkAvailability.isAnyNetworkConnected(activity)) {
            SnackbarPresenter(activity).show()
        } else {
            when (element) {
            is GroupListEntry.GroupItem -> {
                // Immersive groups open a different wall screen; every other layout type opens the
                // standard group screen.
                if(element.group.layoutType == LayoutType.IMMERSIVE) {
                    AppNavigator(requireActivity()).openImmersiveWall(element.group.key)
                }
                else {
                    AppNavigator(requireActivity()).openGroup(element.group.key)
                }
                // Unread counts are reset after either kind of navigation; a null key is passed as
                // an empty string.
                accountNotificationsRepository.resetUnreadPostCountsForWall(element.group.key ?: "")
               }
            is GroupListEntry.GroupFooter -> AppNavigator(requireActivity()).openSearch()

            }
        }
    }

    private fun setupRemoteBackgroundImage(serverBackgroundImage: ImageFromApi?) {
        // Uses the image versions from the config, and each outcome is handled by the listener
        // below.
        GlideImageDisplayer2.displayBitmap(
                serverBackgroundImage?.versions,
                groups_background!!,
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    )
                            : Boolean {
                        // A failed load falls back to the bundled default and its blur.
                        setupDefaultBackground()
                        // Returning false tells Glide the listener has not consumed the event, so
                        // normal handling of the failure continues.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    )
                            : Boolean {
                        resource?.let {
                            // Sets the bitmap directly on the sharp layer; the blurred layer is
                            // left as it is in this path.
                            groups_background?.setImageBitmap(it)
                        }
                        return false
                    }
                })
    }

    companion object
}
