/*
 * Runs a search screen for hashtags, groups and members, with a horizontal strip of followed
 * hashtags that shows only while the query is empty. Typed or submitted text reaches the view
 * model through queryTextChanged and newQuery. The view model's LiveData streams then fill the
 * results adapter and the following adapter. Each query or hashtag change runs toggleFollowing
 * again. Result clicks report an analytics event with the current query, then navigate through
 * AppNavigator.
 */
package uk.co.valroro.domain.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endlesslist.EndlessList
import app.inject.search.SearchFragmentVM
import app.inject.search.SearchListItem
import app.inject.search.SearchResultsAdapter as AdapterSearch
import app.navigation.AppNavigator
import app.notification.ListDividerDecoration as ListDivider
import app.theme2.ViewStyleAttributes.Companion.themeOf
import app.ui.util.ViewModelFactory
import app.view.exo.setGone
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.analytics.AnalyticsReporter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import app.ui.fragment.BaseSearchFragment
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.IKeyboardHandler
import uk.co.valroro.ui.common.INetworkListener

class SearchFragment : BaseSearchFragment(),
    INetworkListener, IKeyboardHandler {

    /**
     * The inject call in the init block fills these four fields while the fragment is being
     * constructed, so lifecycle methods such as onCreate can read them.
     */
    @Inject lateinit var hashtagsRepository: HashtagsRepository
    @Inject lateinit var groupsRepository: GroupRepository
    @Inject lateinit var conversationRepository: ConversationsRepository
    @Inject lateinit var postTracker: AnalyticsReporter

    override fun getLayoutId(): Int = R.layout.activity_search_main

    override fun getSearchQueryHintStringId(): Int = R.string.search_members_hashtags_hint

    override fun showSearchSuggestionMagnifier(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The first callback searches for the tapped hashtag's text. The second opens the group keyed
     * by that text.
     */
    private val followingAdapter = HashtagFollowingAdapter(
            { viewModel.searchHashtag(it.text) },
            { AppNavigator(activity!!).openGroup(it.text) })
    /**
     * The member references only read postTracker and viewModel when a click happens, so building
     * this adapter before injection is harmless.
     */
    val adapter = AdapterSearch(::hashtagClick,
            ::groupClick, ::memberClick, ::seeAllClick)

    private lateinit var followingRecyclerView: RecyclerView

    /**
     * When the query LiveData has no value, the literal string "null" is reported. The hashtag
     * then opens as a group keyed by its text.
     */
    fun hashtagClick(item: HashtagItem) {
        postTracker.trackSearchHashtagClick(
                eventsSessionId, viewModel.query().value ?: "null", item.text)
        AppNavigator(activity!!).openGroup(item.text)
    }

    fun memberClick(item: Friend) {
        postTracker.trackSearchMemberClick(
                eventsSessionId, item.id, viewModel.query().value ?: "null")
        // The member id is converted to Long. The viewer's account id can be null if no account is
        // present.
        AppNavigator(activity!!).openFriendProfile(item.id.toLong(), accountRepository().account?.id?.toLong())
    }

    fun groupClick(item: Group) {
        AppNavigator(activity!!).openGroup(item.id)
    }

    fun seeAllClick() {
        postTracker.trackSearchMemberViewAll(
                eventsSessionId, viewModel.query().value ?: "null", "0")
        // The raw query, possibly null, is passed on with the session id, so the members list
        // keeps the same search context.
        AppNavigator(activity!!).openSearchMembers(viewModel.query().value, eventsSessionId)
    }

    /**
     * The view model is created on first access, which comes after injection because the factory
     * reads the repositories.
     */
    private val viewModel: SearchFragmentVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            SearchFragmentVM(hashtagsRepository, groupsRepository, conversationRepository, resources)
        }).get(SearchFragmentVM::class.java)
    }

    /**
     * The strip is hidden if the query is non-empty or there are no followed hashtags. For
     * example, an empty query with 3 hashtags shows it, and "abc" hides it.
     */
    fun toggleFollowing() {
        followingRecyclerView.setGone(
                !viewModel.isQueryEmpty() || followingAdapter.hashtagCount() == 0)
    }

    /**
     * Null text is ignored. For empty text, the strip is made visible directly without checking
     * the hashtag count. The method always returns true.
     */
    override fun queryTextChanged(text: String?): Boolean {
        if (text != null) {
            if (text.isEmpty()) {
                followingRecyclerView.visibility = View.VISIBLE
                viewModel.clearSearch()
            } else {
                viewModel.search(text)
            }
        }
        return true
    }

    override fun newQuery(query: String?) {
        if (query != null) {
            if (query.isEmpty()) {
                // This runs before clearSearch, so it sees the query state from before the search
                // is cleared.
                toggleFollowing()
                viewModel.clearSearch()
            } else {
                viewModel.search(query)
            }
        }
    }

    override fun onNetworkLoading(busy: Boolean) {
    }

    override fun onNoNetwork() {
    }

    override fun retry() {
    }

    override fun showKeyboard() {
    }

    /**
     * Reports one search-open event for each fragment creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        postTracker.trackSearchOpen(eventsSessionId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        searchView?.apply {
            findSearchViewTextView(this)?.threshold = 0

            if (viewModel.query().value.isNullOrEmpty()) {
                // nothing
            } else {
                // Puts the view model's retained query back into the rebuilt search view; false
                // means it is not submitted.
                setQuery(viewModel.query().value, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null or empty query is cleared before refresh, and then the strip visibility is worked
        // out again.
        if (viewModel.query().value.isNullOrEmpty()) {
            viewModel.clearSearch()
        }
        viewModel.refresh()
        toggleFollowing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = ListDivider(1, themeOf(this).getDrawable("search_suggestions_list_divider"), true)
        recyclerView!!.addItemDecoration(divider)
        recyclerView!!.adapter = adapter
        activity!!.apply {
            // The view is looked up in the activity, not in the fragment's view, and !! throws if
            // it is absent.
            followingRecyclerView = findViewById(R.id.followingRecycler)!!
            followingRecyclerView.layoutManager = LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false)
            followingRecyclerView.adapter = followingAdapter
        }

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        // Each new list is wrapped in NotReady.
        viewModel.items().observe(viewLifecycleOwner, Observer<List<SearchListItem>> {
            adapter.update(EndlessList.NotReady(it))
        })

        viewModel.errors().observe(viewLifecycleOwner, Observer { })
        viewModel.followingQuery().observe(viewLifecycleOwner, Observer { followingAdapter.filter(it) })
        viewModel.query().observe(viewLifecycleOwner, Observer { toggleFollowing() })
        viewModel.followingHashtags().observe(viewLifecycleOwner, Observer<List<HashtagItem>> {
            followingAdapter.setItems(it)
            toggleFollowing()
        })

        // The ARG_QUERY argument wins, then the view model's query, then "". For example, with no
        // argument and a retained query of "cat", the screen searches "cat" and fills the search
        // view with it.
        val query = arguments?.getString("ARG_QUERY") ?: viewModel.query().value ?: ""
        if (query.isNotEmpty()) {
            viewModel.search(query)
            searchView?.setQuery(query, false)
        } else {
            searchView?.setQuery("", false)
        }
    }

    init {
        // Injection runs during construction, after the property initializers above, which only
        // capture references.
        DiscipleApplication.appComponent.inject(this)
    }

    companion object

}
