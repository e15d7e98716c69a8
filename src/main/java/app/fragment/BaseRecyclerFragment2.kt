package app.fragment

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
}
