package app.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView

/**
 * Base of the search screens: a search field in the app bar (hint [getSearchQueryHintStringId]) whose
 * typing goes to [queryTextChanged] and whose submit goes to [newQuery], over the list of results.
 */
abstract class BaseSearchFragment : RecyclerFragment() {

    var searchView: SearchView? = null

    abstract fun getSearchQueryHintStringId(): Int

    /** The text in the search field changed; returns true when handled. */
    open fun queryTextChanged(text: String?): Boolean = true

    /** The search was submitted. */
    open fun newQuery(query: String?) {}

    /** The text in the search field changed (for screens that only need to hear of it). */
    open fun onQueryTextChanged(newText: String?) {}

    /** The search was submitted (for screens that only need to hear of it); returns true when handled. */
    open fun onQueryTextSubmit(query: String?): Boolean = false

    /** Whether the magnifier icon shows in the search field. */
    open fun showSearchSuggestionMagnifier(): Boolean = true

    /** Whether the search field starts at the very start of the app bar. */
    open fun shouldResetIconMargin(): Boolean = true

    fun findSearchViewTextView(searchView: SearchView): AutoCompleteTextView? =
            searchView.findViewById(androidx.appcompat.R.id.search_src_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val hint = getString(getSearchQueryHintStringId())
        val view = SearchView(requireContext())
        view.queryHint = hint
        view.setIconifiedByDefault(false)
        if (!showSearchSuggestionMagnifier()) {
            view.findViewById<View>(androidx.appcompat.R.id.search_mag_icon)?.visibility = View.GONE
        }
        if (shouldResetIconMargin()) {
            (view.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)?.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.marginStart = 0
        }
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                newQuery(query)
                this@BaseSearchFragment.onQueryTextSubmit(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQueryTextChanged(newText)
                return queryTextChanged(newText)
            }
        })
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, hint)
                .setActionView(view)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchView = view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchView = null
    }
}
