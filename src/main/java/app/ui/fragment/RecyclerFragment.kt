package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.view.exo.DiscipleRecyclerViewListener
import java.util.UUID
import uk.co.valroro.ilovemeuni.R

/**
 * Base of the list screens: inflates [getLayoutId], finds its `recycler_view` and optional `swipe_refresh`,
 * asks for the [nextPage] when the list is scrolled near its end and for a [refresh] on pull-down.
 */
abstract class RecyclerFragment : BaseFragment2() {

    var recyclerView: RecyclerView? = null
        @JvmName("recyclerViewOrNull") get

    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** Whether a page is being loaded now. */
    var isLoading = false

    /** Identifies this screen's session in the analytics events. */
    var eventsSessionId: String = UUID.randomUUID().toString()

    fun getRecyclerView(): RecyclerView? = recyclerView

    abstract fun getLayoutId(): Int

    open fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    /** Told which items are shown once the list stops scrolling; null when this screen doesn't need it. */
    open fun getRecyclerViewListener(): DiscipleRecyclerViewListener? = null

    /** Loads the list again from its start. */
    open fun refresh() {}

    /** The list was pulled down; loads it again. */
    open fun onRefresh() = refresh()

    /** Loads the page after the ones shown. */
    open fun nextPage() {}

    /** Shows or hides the pull-down progress. */
    fun setLoading(loading: Boolean) {
        swipeRefreshLayout?.isRefreshing = loading
    }

    fun setRefreshing(refreshing: Boolean) = setLoading(refreshing)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }

        val layoutManager = createLayoutManager()
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val towardsEnd = if (layoutManager.reverseLayout) dy < 0 else dy > 0
                if (towardsEnd && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - PAGE_THRESHOLD) {
                    nextPage()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val listener = getRecyclerViewListener() ?: return
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                if (first >= 0) {
                    for (position in first..last) listener.onItemVisible(position)
                }
                listener.onIdle()
            }
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        swipeRefreshLayout = null
    }

    companion object {
        /** Items left below the last visible one when the next page is asked for. */
        private const val PAGE_THRESHOLD = 5
    }
}
