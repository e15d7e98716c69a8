/*
 * Shows mention suggestions for a query passed in the fragment arguments. When the view is
 * created, it builds the subclass adapter, attaches it to the recycler, sets the empty text, reads
 * the query and starts a search. Results arrive on the main thread, replace the adapter's items
 * and toggle the empty view; errors go to MentionClickHandler and are dropped. Subscriptions live
 * in bag, which is emptied when the view is destroyed.
 */
package app.mentions3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.either.Either
import app.log.DebugLog
import app.resources.ViewIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.ilovemeuni.R

abstract class MentionFragment<T> : Fragment() {
    /**
     * Holds the search subscriptions for the current view and is replaced in onDestroyView.
     */
    var bag: CompositeDisposable = CompositeDisposable()
    var query: String = ""
    var postId: Long = 0
    /**
     * Assigned in onViewCreated before the first search; the result callback in searchUsers reads
     * it.
     */
    lateinit var adapter: MentionsAdapter<T>

    abstract val emptyMessage: String
    abstract fun createAdapter(): MentionsAdapter<T>
    abstract fun search(text: String): Observable<Either<BasicError, List<T>>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_atmention_newpost, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposes pending searches so a late result does not update a view that is gone; the new
        // bag then takes the next view's subscriptions.
        bag.clear()
        bag = CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = createAdapter()

        requireView().findViewById<RecyclerView>(ViewIds.mention_users_recycler)!!.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ViewIds.mention_users_recycler)!!.adapter = adapter

        val emptyView = requireView().findViewById<TextView>(ViewIds.empty_view)

        emptyView?.apply {
            this.text = emptyMessage
        }

        // Missing arguments or a missing key give an empty query, which searchUsers ignores.
        query = arguments?.getString(ARG_QUERY) ?: ""

        searchUsers(query)
    }

    fun searchUsers(search: String) {
        DebugLog.clearLog()

        // Returning here also keeps substring(1) from running on an empty string.
        if (search.isEmpty()) {
            return
        }

        // Drop the leading delimiter character
        val search2 = search.substring(1)
        // A query such as "#cat" is searched as "cat". The search runs on the io scheduler and its
        // result is handled on the main thread.
        bag.add(
            search(search2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { e: Either<BasicError, List<T>> ->
                    e.either(MentionClickHandler, { value ->
                        adapter.replaceItems(value)

                        // An empty result list shows the empty message, and any items hide it.
                        if (value.isEmpty()) {
                            view?.findViewById<TextView>(ViewIds.empty_view)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<TextView>(ViewIds.empty_view)?.visibility = View.GONE
                        }
                    })
                }
        )
    }

    companion object {
        private var ARG_QUERY: String = "query"
        private var ARG_POST_ID: String = "post_id"

        val postIdKey: String
            get() = ARG_POST_ID

        val queryKey: String
            get() = ARG_QUERY

        /**
         * Stores the query and post id under the same keys that onViewCreated reads the query
         * from.
         */
        fun createArguments(query: String, postId: Long): Bundle {
            return Bundle().apply {
                putString(queryKey, query)
                putLong(postIdKey, postId)
            }
        }
    }
}
