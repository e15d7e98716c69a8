/*
 * Pager adapter for an immersive feed where each page shows one post as a vertical list, with its
 * own VerticalPostContentAdapter, pull-to-refresh and one-item snapping. Repositories are injected
 * in init and handed to every inner adapter built in instantiateItem. addItems replaces the whole
 * list; because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page.
 * adapterList maps live page positions to inner adapters, which isNotReady and notifyItemChanged
 * look up. Instantiating the last page requests the next batch through onLoadNext.
 */
package app.feed.immersive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import app.billing.BillingRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import app.resources.ViewIds
import app.ui.fragment.SwipeRightListener
import app.video.repository.VideoRepository
import androidx.recyclerview.widget.PagerSnapHelper
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.view.DiscipleVideoContainer

class ImmersiveWallPagerAdapter(
        val billingServiceManager: BillingRepository?,
        val onRefresh: () -> Unit,
        val onLoadNext: () -> Unit,
        val swipeRightListener: SwipeRightListener
) : PagerAdapter() {

    /**
     * Fills the lateinit repositories that instantiateItem reads; any read before injection would
     * throw UninitializedPropertyAccessException.
     */
    init {
        DiscipleApplication.getAppComponent().inject(this)
    }

    lateinit var subscriptionRepository: SubscriptionRepository
    lateinit var videoRepository: VideoRepository
    lateinit var appRepository: AppRepository
    /**
     * Overwritten by each instantiateItem, so it holds only the most recently built page's layout,
     * which may not be the page on screen.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    val items: ArrayList<Post> = ArrayList()

    /**
     * Keyed by pager position; entries are added in instantiateItem and removed in destroyItem, so
     * only live pages are present.
     */
    private val adapterList = HashMap<Int, VerticalPostContentAdapter>()

    override fun getCount(): Int = items.size

    fun getItemAtPosition(pos: Int) = items[pos]

    /**
     * Replaces rather than appends, so callers must pass the full list.
     */
    fun addItems(posts: List<Post>) {
        items.clear()
        items.addAll(posts)
        notifyDataSetChanged()
    }

    fun hideRefreshIndicator() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * True only when the page exists and its list is past the first item; that call also starts
     * the smooth scroll to the top. False for pages not instantiated or already at the top.
     */
    fun isNotReady(position: Int): Boolean = adapterList[position]?.let {
        /*If we are scrolling to top we know this post will be reloaded as well, so we can return if list needs scrolling here
        * This will save some unnecessary items load (num of load == 1 if scroll is done)*/
         scrollToTop(it.context,it.layoutManager)
    } ?:false

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val modelObject = items[position]
        val inflater = LayoutInflater.from(collection.context)
        val layout = inflater.inflate(R.layout.item_wall_immersive_vertical_post, collection, false) as ViewGroup

        val layoutManagerV = LinearLayoutManager(layout.context, LinearLayoutManager.VERTICAL, false)
        swipeRefreshLayout = layout.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)!!

        layout.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)!!.setOnRefreshListener { onRefresh() }
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view)!!.layoutManager = layoutManagerV
        // TODO this is to be refactored
        val adapter = VerticalPostContentAdapter(layout.context,
                modelObject,
                layoutManagerV,
                billingServiceManager,
                appRepository,
                subscriptionRepository,
                videoRepository,
                swipeRightListener)
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view)!!.adapter = adapter
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view)!!.onFlingListener = null // reset fling
        layout.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)!!.isRefreshing = false
        collection.addView(layout)

        // Re-allows interception by the parent of child_scroll when the list is touched; returning
        // false leaves scrolling to the list.
        layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view)!!
                .setOnTouchListener(View.OnTouchListener { _, _ ->
                    layout.findViewById<ScrollView>(ViewIds.child_scroll)?.parent?.requestDisallowInterceptTouchEvent(false)
                    return@OnTouchListener false
                })
        // The check below fires onLoadNext only for the last page: with 10 items only position 9
        // passes (9 > 8 and 9 < 10).
        adapterList[position] = adapter

        //Load next items when almost at the end of the list
        if (position > items.size - 2 && position < items.size) onLoadNext()

        // Snaps the vertical list one item per fling. attachToRecyclerView throws
        // IllegalStateException if a fling listener is already set, hence the reset to null above.
        val toroAttacher = PagerSnapHelper()
        toroAttacher.attachToRecyclerView(layout.findViewById<DiscipleVideoContainer>(ViewIds.recycler_view))

        return layout
    }

    /**
     * Removing the map entry keeps isNotReady and notifyItemChanged from reaching a destroyed
     * page.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
        adapterList.remove(position)
    }


    //TODO Add view holder pattern and only publish what is needed
    fun notifyItemChanged(position: Int, context: Context) {
        // Does nothing when the page at this position is not currently instantiated.
        val adapter = adapterList[position]
        adapter?.generatePostElementList(context)
    }

    /**
     * Marks every page as changed, so the pager destroys and re-creates them all after addItems.
     */
    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * instantiateItem returns the page layout itself, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
}
