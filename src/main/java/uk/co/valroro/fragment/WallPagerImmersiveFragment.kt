/*
 * Shows a group's posts full screen, one per ViewPager page, using a WallActivityVM built lazily
 * from the injected repositories. onCreate builds the adapter with refresh and next-page
 * callbacks, reads the group key and starts the first load. onViewCreated attaches the pager and
 * observes posts and errors. Each incoming NotReady list is appended either as a further page,
 * when isLoadingMore is set, or as a refresh that tries to keep the current post selected.
 * onResume and onPause switch immersive system UI on and off and forward those events to the view
 * model.
 */
package uk.co.valroro.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_immersive.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick
import app.feed.immersive.ImmersiveWallPagerAdapter
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.application.DiscipleApplication
import app.endlesslist.EndlessList
import app.analytics2.DiscipleLogger
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.wall.WallActivityVM
import uk.co.valroro.ilovemeuni.R
import app.navigation.DialogFactory
import app.functions.BaseActionBarActivity
import app.ui.fragment.SwipeRightListener
import app.theme2.ViewStyleAttributes
import app.picker.ActionBarSettings
import uk.co.valroro.ui.common.LeftIconMode
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class WallPagerImmersiveFragment : BaseFragment2(), SwipeRightListener, VMProvider<WallActivityVM> {

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    @Inject
    lateinit var groupsRepository: GroupRepository

    @Inject
    lateinit var postsRepository: PostsRepository

    @Inject
    lateinit var hashtagsRepository: HashtagsRepository

    @Inject
    lateinit var postUploadedRepository: PostUploadedRepository

    @Inject
    lateinit var appLogger: DiscipleLogger

    lateinit var groupKey: String

    private lateinit var adapter: ImmersiveWallPagerAdapter

    /**
     * Set after nextPage requests a page and cleared when the next NotReady list arrives, so only
     * one page request is outstanding at a time.
     */
    var isLoadingMore = false

    private val viewPagerListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Logs a feed view for the post that was just selected, tagged with this fragment's
        // groupKey.
        override fun onPageSelected(position: Int) {
            val post = adapter.getItemAtPosition(position)
            DiscipleApplication.getInstance().analyticsFacade.postFeedView(post.id, FeedType.group, groupKey)
        }
    }

    /**
     * Uses the theme's "post_text" colour, or the resource colour when there is no context or the
     * theme has none; it is computed once, on first use.
     */
    private val hashtagColor by lazy {
        context?.let { ViewStyleAttributes.themeOf(it) }?.getColor("post_text") ?: ContextCompat.getColor(requireActivity(), R.color.post_text)
    }

    /**
     * The factory runs only when this fragment's store holds no WallActivityVM yet, so groupKey
     * must already be set when viewModel is first read.
     */
    private val viewModel: WallActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            WallActivityVM(
                    groupKey = groupKey,
                    profileKey = null,
                    postUploadedRepository = postUploadedRepository,
                    hashtagsRepository = hashtagsRepository,
                    postsRepository = postsRepository,
                    hashtagColor = hashtagColor,
                    leftIconMode = LeftIconMode.NONE,
                    groupsRepository = groupsRepository,
                    subscriptionRepository = subscriptionRepository,
                    appLogger = appLogger,
                    isCached = false,
                    accountRepository = accountRepository
            )
        }).get(WallActivityVM::class.java)
    }

    override fun getActionBarSettings() = ActionBarSettings.hidden()
    override fun getBottomNavBarVisibility() = View.GONE

    override fun onBackPressed(): Boolean {
        return adapter.isNotReady(viewPager.currentItem)
    }

    override fun onSwipeRight() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    override fun getVM(): WallActivityVM {
        return viewModel
    }

    /**
     * Refreshes 500 ms after any activity result, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Handler().postDelayed({
            refresh()
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readArgs must run before loadInitial, because touching viewModel reads the lateinit
        // groupKey and throws if it is unset.
        adapter = ImmersiveWallPagerAdapter((activity as? BaseActionBarActivity)?.subscriptionManager, { refresh() }, { nextPage() }, this)
        readArgs()

        viewModel.loadInitial()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_immersive, container, false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Clearing first keeps repeated resumes from stacking duplicate listeners, but it also
        // removes any other listener on the pager.
        viewPager?.clearOnPageChangeListeners()
        viewPager?.addOnPageChangeListener(viewPagerListener)
        // Immersive flags apply only while resumed; onPause restores visible system UI for other
        // screens.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = adapter

        close_button.onClick {
            activity?.onBackPressed()
        }

        // Observers are tied to the view lifecycle, so they are dropped with the view, and null
        // emissions are ignored.
        viewModel.observePosts().observe(viewLifecycleOwner, Observer {
            if (it != null) onDataArrived(it)
        })

        viewModel.observeErrors().observe(viewLifecycleOwner, Observer {
            // Any non-null error shows the dialog, whose callback pops this screen off the back
            // stack.
            if (it != null) showNoGroupDialog()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With no arguments groupKey stays unset; with arguments but no key, !! throws.
     */
    private fun readArgs() {
        arguments?.let {
            groupKey = it.getString(ARG_GROUP_KEY)!!
        }
    }

    fun refresh() {
        // Passes the current page index plus one, so page index 2 requests 3.
        viewModel.loadPosts(SortType.RECENT, viewPager.currentItem + 1)
    }

    private fun showNoGroupDialog() {
        DialogFactory.MessageDialogsInstance.show(activity) {
            findNavController().popBackStack()
        }
    }

    /**
     * Values that are not NotReady leave the adapter unchanged but still hide the refresh
     * indicator.
     */
    private fun onDataArrived(value: EndlessList<Post>) {
        if (value is EndlessList.NotReady) {
            if (isLoadingMore) {
                adapter.addItems(value.list)
                isLoadingMore = false
            } else {
                // Id of the post on the current page, "0" when the page is past the list
                val postId = AtomicReference<String?>("0")
                if (viewPager.currentItem < adapter.items.size) {
                    postId.set(adapter.items[viewPager.currentItem].id)
                }
                // The AtomicReference is handed to a task that doAsync runs off the main thread,
                // while this method keeps reading it below.
                doAsync(task = PagerUpdateAction(this, value, postId))

                adapter.addItems(value.list)

                // If post "p7" now sits at index 4, index 4 is refreshed; if the id is not found
                // (-1), the pager's current index is used.
                val currentPost = adapter.items.indexOfFirst { it.id == postId.get() }.takeIf { it >= 0 } ?: viewPager.currentItem
                adapter.notifyItemChanged(currentPost, requireActivity())
            }
        }

        adapter.hideRefreshIndicator()
    }

    fun nextPage() {
        // Invoked through the adapter callback; it does nothing while a page is loading or when
        // the view model reports no more pages.
        if (!isLoadingMore && viewModel.canLoadMore()) {
            viewModel.loadPostsPage(hashtagColor)
            isLoadingMore = true
        }
    }

    companion object {
        private const val ARG_GROUP_KEY  = "ARG_GROUP_KEY"
        /**
         * Returns the arguments Bundle rather than a fragment; a null groupKey later fails the !!
         * in readArgs.
         */
        fun newInstance(groupKey: String?): Bundle {
            val pair = Bundle()
            pair.putString(ARG_GROUP_KEY, groupKey)
            return pair
        }
    }
}
