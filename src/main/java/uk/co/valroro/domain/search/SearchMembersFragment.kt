/*
 * Searches members and shows the results in a list for the lifetime of the fragment's view. The
 * start query and session id come from the arguments in onCreate. The query is placed in the
 * search view without submitting it. Typing and submitting both store the text and pass it to the
 * view model. Results from the view model's searchResults go to the adapter. A click on a member
 * reports the click with the session id and the view model's current query, then opens that
 * member's profile.
 */
package uk.co.valroro.domain.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import app.endlesslist.EndlessList
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import app.inject.search.MembersSearchAdapter
import app.inject.search.SearchFragmentVM
import app.navigation.AppNavigator
import app.notification.ListDividerDecoration
import app.theme2.themeOfScreen
import app.ui.fragment.BaseSearchFragment
import app.ui.util.ViewModelFactory
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.IKeyboardHandler
import uk.co.valroro.ui.common.INetworkListener

class SearchMembersFragment : BaseSearchFragment(), INetworkListener, IKeyboardHandler {

    @Inject
    lateinit var groupsRepository: GroupRepository

    @Inject
    lateinit var hashtagsRepository: HashtagsRepository

    @Inject
    lateinit var conversationRepository: ConversationsRepository

    @Inject
    lateinit var postTracker: AnalyticsReporter

    /**
     * Injection runs at construction, so the lateinit repositories are set before the lazy view
     * model first reads them.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * The factory block only runs when the provider holds no SearchFragmentVM for this fragment
     * yet, so the repositories and resources of that first creation are the ones kept.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            SearchFragmentVM(hashtagsRepository, groupsRepository, conversationRepository, resources)
        }).get(SearchFragmentVM::class.java)
    }

    /**
     * Member clicks from the list are routed to memberClick.
     */
    val adapter: MembersSearchAdapter = MembersSearchAdapter(::memberClick)

    var query: String = ""

    var sessionId : String = ""

    companion object {

        const val ARG_QUERY: String = "ARG_QUERY"

        const val ARG_SESSION_ID = "ARG_SESSION_ID"

        /**
         * Returns only the argument Bundle for the caller to attach; a null query is read back as
         * an empty string in onCreate.
         */
        fun newInstance(query: String?, sessionId: String): Bundle {
            val args = Bundle()
            args.putString(ARG_QUERY, query)
            args.putString(ARG_SESSION_ID, sessionId)
            return args
        }
    }

    fun memberClick(item: Friend) {
        // If queryText holds no value, the literal text "null" is reported instead.
        postTracker.trackSearchMemberClick(sessionId, item.id, viewModel.queryText.value ?: "null")
        // If there is no account, null is passed as the viewer id.
        AppNavigator(activity!!).openFriendProfile(item.id.toLong(), accountRepository().account?.id?.toLong())
    }

    override fun onQueryTextChanged(newText: String?) {
        newText?.let {
            query = newText
            viewModel.search(newText)
        }
    }

    /**
     * Always returns true, so the submit counts as handled; a null query changes nothing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            this.query = query
            viewModel.search(query)
        }

        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_members
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        query = arguments?.getString(ARG_QUERY) ?: ""
        sessionId= arguments?.getString(ARG_SESSION_ID) ?: ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        searchView?.let {
                // enables auto-complete from 0 characters
            findSearchViewTextView(it)?.threshold = 0

            // set the query without submitting it
            it.setQuery(query, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerDecoration = ListDividerDecoration(LinearLayoutManager.VERTICAL, themeOfScreen.getDrawable("search_suggestions_list_divider"), true)
        recyclerView!!.addItemDecoration(dividerDecoration)

        recyclerView!!.adapter = adapter

        viewModel.searchResults.observe(viewLifecycleOwner, Observer {
            // Each result set is wrapped as EndlessList.NotReady before the adapter gets it.
            adapter.update(EndlessList.NotReady(it))
        } )

        // Runs the search for the argument query once the observer exists, so its results reach
        // the adapter.
        onQueryTextChanged(query)
    }

    override fun getSearchQueryHintStringId(): Int = R.string.search_members_hint

    override fun shouldResetIconMargin(): Boolean = false

    override fun nextPage() {
        super.nextPage()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
