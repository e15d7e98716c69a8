package app.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.exo.DiscipleRecyclerViewListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import uk.co.valroro.disciple.core.repository.posts.PostsRepository

/** The same list base under the name this package uses; see [uk.co.valroro.fragment.BaseRecyclerFragment2]. */
abstract class BaseRecyclerFragment2 : uk.co.valroro.fragment.BaseRecyclerFragment2() {

    /** The posts the wall screens show; set by their members injectors. */
    lateinit var postRepository: PostsRepository

    /** Whether the list is loading, as its pull-down progress shows. */
    val loadingState = LoadingState()

    private val subscriptions = CompositeDisposable()

    inner class LoadingState {
        fun isLoading(): Boolean = swipeRefreshLayout?.isRefreshing == true
    }

    fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    /** Told which rows scroll into view; none by default. */
    open fun getRecyclerViewListener(): DiscipleRecyclerViewListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = getRecyclerViewListener() ?: return
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisible = -1

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = layoutManager.findLastVisibleItemPosition()
                if (last != lastVisible && last != RecyclerView.NO_POSITION) {
                    lastVisible = last
                    listener.onItemVisible(last)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) listener.onIdle()
            }
        })
    }
}
