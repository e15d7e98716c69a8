/*
 * Runs archive searches: query text goes to a view model, and the fragment observes its results,
 * feeds them to a list adapter and shows a no-results view when a non-empty query finds nothing.
 * With each search, owned products are fetched in the background and handed to the adapter on the
 * main thread. A purchase result or the initial subscription status sets the adapter's subscribed
 * flag, which decides what a tapped item opens. The adapter and noResults are assigned in
 * onViewCreated, so the observer and loadData callbacks depend on that having run first.
 */
package uk.co.valroro.domain.archive

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import app.dialog.BuyArchiveDialogFragment
import app.dialog.Callback
import app.dialog.PurchaseDialog
import app.archive.repository.ArchiveRepository
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveViewType
import app.api.subscription.SubscriptionApi
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.v2.paywall.PurchaseActivityV2
import app.ui.fragment.BaseSearchFragment
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.view.exo.ViewUtils

class SearchArchiveFragment : BaseSearchFragment() {

    @Inject
    lateinit var billingService: SubscriptionApi

    @Inject
    lateinit var archiveRepository: ArchiveRepository

    private lateinit var adapter: ArchiveListAdapter
    private lateinit var noResults: View

    /**
     * Built lazily so the factory reads archiveRepository only after the init block has injected
     * it; the provider keeps one instance per fragment scope.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this@SearchArchiveFragment,
            ViewModelFactory { SearchArchiveFragmentVM(archiveRepository) }
        ).get(SearchArchiveFragmentVM::class.java)
    }

    init {
        // Injection runs at construction, before any lifecycle callback or the lazy view model can
        // read the injected fields.
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * Fetches owned products off the main thread, then switches to Main because the adapter
     * changes views; the first branch of either does nothing, so only the second result updates
     * and redraws the adapter.
     */
    fun loadData() {
        GlobalScope.launch {
            val maybeOwnedProducts = billingService.getOwnedProducts2()
            withContext(Dispatchers.Main) {
                maybeOwnedProducts.either({ }, {
                    adapter.setOwnedProducts(it)
                    adapter.refreshItems()
                })
            }
        }
    }

    override fun newQuery(query: String?) {
        loadData()
        viewModel.search(query)
    }

    override fun queryTextChanged(text: String?): Boolean {
        loadData()
        viewModel.search(text)
        // Hides the no-results view at once for empty text, without waiting for the observer.
        if (text?.isEmpty() == true) {
            noResults.visibility = View.GONE
        }
        return super.queryTextChanged(text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result whose extras carry the purchased flag as true marks the adapter
        // subscribed; anything else leaves it unchanged.
        if (resultCode == RESULT_OK && data != null) {
            data.extras?.let {
                if (it.getBoolean(PurchaseActivityV2.purchasedExtraKey())) {
                    adapter.setSubscribed(true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_archive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // reset the query shown in the activity's search view
        activity?.findViewById<SearchView>(R.id.search_view)?.setQuery("", false)
    }

    override fun getSearchQueryHintStringId(): Int {
        return R.string.search
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // restore the current query and focus the search view
        if (!viewModel.searchQuery().value.isNullOrEmpty()) {
            searchView?.setQuery(viewModel.searchQuery().value, false)
        }
        searchView?.requestFocus()

        // SHOW_FORCED opens the keyboard for the focused search view.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every result switches the adapter from the initial LIST type to ARTICLE_LIST. An empty
        // list shows noResults only for a non-empty query: query "abc" with zero items shows it,
        // while an empty query with zero items keeps it hidden.
        viewModel.searchResults().observe(viewLifecycleOwner, Observer {
            adapter.setViewType(ArchiveViewType.ARTICLE_LIST)
            adapter.update(it)
            if (it.list.size == 0 && !viewModel.searchQuery().value.isNullOrEmpty()) {
                noResults.visibility = View.VISIBLE
            } else {
                noResults.visibility = View.GONE
            }
        })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a BaseActionBarActivity, or this cast throws.
        val activity = activity as BaseActionBarActivity

        adapter = ArchiveListAdapter(
            activity.imageLoader(),
            ::onArchiveItemClicked
        )

        noResults = requireView().findViewById<View>(R.id.no_results)!!

        // Sets the starting subscription state; onActivityResult can later switch it to true.
        adapter.setSubscribed(subscriptionStatus().isSubscribed())
        adapter.setViewType(ArchiveViewType.LIST)
        recyclerView?.adapter = adapter

        // Posting defers focus and the keyboard until the search view has been attached.
        searchView?.post {
            searchView?.requestFocus()
            // show the keyboard for the focused search view
            searchView?.let { ViewUtils.showKeyboard(it) }
        }
    }

    /**
     * Reloads owned products and reruns the stored query; if no query is stored, no search runs.
     */
    override fun refresh() {
        loadData()
        viewModel.searchQuery().value?.let {
            newQuery(it)
        }
    }

    fun onArchiveItemClicked(
        archiveItem: ArchiveItem,
        view: Int,
        ownedProducts: OwnedProductsDto,
        isSubscribed: Boolean,
        canUse: Boolean
    ) {
        // Checks run in order, so premium content without a subscription shows the upgrade dialog
        // even if it was bought. An item with premiumOnly false, a non-empty productName and no
        // ownership gets the buy dialog. If productsRepository() returns null, the item counts as
        // owned and the article opens.
        val isPremium = archiveItem.premiumOnly
        val hasProductId = !TextUtils.isEmpty(archiveItem.productName)
        val isInsideOwnedProducts = productsRepository()?.canUse(archiveItem, ownedProducts) ?: true
        when {
            // premium content needs a subscription
            isPremium && !isSubscribed -> {
                (activity as BaseActionBarActivity).showUpgradeDialog()
            }
            // buy this article
            hasProductId && !isInsideOwnedProducts -> {
                showBuyArchiveDialog(archiveItem)
            }
            else -> {
                showArticle(archiveItem)
            }
        }
    }

    fun showBuyArchiveDialog(archiveItem: ArchiveItem) {
        val dialog = BuyArchiveDialogFragment.newInstance(archiveItem)
        dialog.show(requireActivity().supportFragmentManager, PurchaseDialog.TAG)
        // The listener is attached after show; its callback refreshes so a completed purchase
        // updates the list.
        dialog.listener = object : Callback {
            override fun onAction() {
                refresh()
            }
        }
    }

    private fun showArticle(item: ArchiveItem) {
        // The item's file and its id must be non-null, or the forced unwrap throws before
        // navigation.
        AppNavigator(requireActivity())
            .openArticle(item.file!!.id!!, true, item.name, item.file?.displayUrl)
    }
}
