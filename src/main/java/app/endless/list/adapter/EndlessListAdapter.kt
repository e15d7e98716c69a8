/*
 * Backs a RecyclerView from an EndlessList state, mixing header, item, loader, error, empty and
 * footer rows. Each update() rebuilds wrappedItems as one null wrapper per header layout followed
 * by the state's items, so item rows sit at positions offset by headerLayouts.size. getItemCount
 * and getItemViewType read the state's subtype to decide how many rows exist and which kind each
 * is. onCreateViewHolder inflates a layout per view type, and onBindViewHolder binds items with a
 * per-id view state cached in viewState. Subclasses must supply createCustomViewHolder before any
 * item row is shown.
 */
package app.endless.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.switchmaps.Identifiable
import app.endlesslist.EndlessList
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * Header rows use their layout resource ids directly as view types, and item rows use
 * customLayout, while the other row kinds use the small constants in the companion object.
 */
open class EndlessListAdapter<T : Identifiable, VS>(
        val emptyLayout: Int = R.layout.empty_list_generic,
        val errorLayout: Int = R.layout.list_error,
        val loaderLayout: Int = R.layout.shimmer_item_gigsevent,
        val footerLayout: Int = 0,
        val headerLayouts: ArrayList<Int> = ArrayList(),
        val customLayout: Int
) : androidx.recyclerview.widget.RecyclerView.Adapter<BaseEndlessListViewHolder2<T, VS>>() {

    open protected fun inflateCustomItemLayout(context: Context, viewType: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(customLayout, parent, false)
    }

    open fun createViewState(): VS? = null

    var state: EndlessList<T> = EndlessList.Ready(emptyList())
        protected set

    /**
     * The list is copied, so the wrapper list does not change if the caller's list changes later;
     * the whole RecyclerView is then redrawn.
     */
    open fun update(newList: EndlessList<T>) {
        state = newList
        wrappedItems.clear()
        headerLayouts.forEach {
            wrappedItems += ItemWrapper(null)
        }
        wrappedItems += state.list.toList().map {
            ItemWrapper(it)
        }

        notifyDataSetChanged()
    }

    /**
     * The returned index already includes the header offset: with two headers, the first item is
     * at 2. It returns -1 when no item has that id.
     */
    protected fun getItemPosition(item: T): Int {
        wrappedItems.forEachIndexed { index, tItemWrapper ->
            if (tItemWrapper.item?.id == item.id) {
                return index
            }
        }
        return -1
    }

    /**
     * The edit helpers all rebuild from state.list and switch the state to NotReady, so any
     * Loading or Error row is dropped.
     */
    fun updateItem(item: T) {
        val updatedItems = state.list.map {
            if (it.id == item.id) {
                item
            } else {
                it
            }
        }
        update(EndlessList.NotReady(updatedItems))
    }

    /**
     * Remove single item
     */
    fun removeItem(item: T) {
        val updatedItems = state.list.filter {
            it.id != item.id
        }
        update(EndlessList.NotReady(updatedItems))
    }

    /**
     * Remove list of items from current list
     */
    fun removeItems(items: List<T>) {
        // The ids are collected into a set so that each membership test in the filter is a set
        // lookup.
        val ids = items.map { it.id }.toSet()
        val updatedItems = state.list.filter {
            ids.contains(it.id) == false
        }
        update(EndlessList.NotReady(updatedItems))
    }

    /**
     * Header positions hold null items, so the non-null assertion throws there; only item
     * positions are valid.
     */
    fun getItemAtPosition(pos: Int) = wrappedItems[pos].item!!

    /**
     * get currently loaded items in list
     */
    fun getCurrentItems(): List<T> {
        return state.list
    }

    companion object {
        private const val FOOTER_ITEM = 5

        private const val ERROR_ITEM = 2
        private const val LOADER_ITEM = 3
        private const val EMPTY_ITEM = 1
    }

    /**
     * Enable loading placeholder visibility.
     */
    protected var loadingEnabled: Boolean = true

    protected open fun shimmerEnabled() = true

    /**
     * Header wrappers come first, then one wrapper per item; the list stays empty only when there
     * are no headers and no items.
     */
    private val wrappedItems = ArrayList<ItemWrapper<T>>()

    init {
        // one empty wrapper per header row
        headerLayouts.forEach {
            wrappedItems += ItemWrapper(null)
        }
    }

    open fun footerEnabled() = true
    protected fun shouldUseFooter(): Boolean {
        return footerEnabled() && footerLayout != 0
    }

    /**
     * For example, in NotReady with 2 headers, 3 items and a footer layout set, wrappedItems has 5
     * entries and the count is 6. In Loading with 5 wrappers, the count is 6, and the extra row is
     * the loader.
     */
    override fun getItemCount() = when (state) {
        is EndlessList.Ready -> {
            when {
                // placeholder rows while the list is not ready
                loadingEnabled && shimmerEnabled() -> 10
                else -> 0
            }
        }
        is EndlessList.NotReady -> {
            when {
                // When there are no wrappers, the count falls to the else branch and yields one
                // row, which getItemViewType reports as EMPTY_ITEM.
                wrappedItems.isEmpty().not() && shouldUseFooter() -> wrappedItems.size + 1
                wrappedItems.isEmpty().not() -> wrappedItems.size
                else -> 1
            }
        }
        is EndlessList.Loading -> 1 + wrappedItems.size
        is EndlessList.Error -> 1
    }

    fun isLoadingNextPage() = state is EndlessList.Loading
    protected fun isNotReady() = state is EndlessList.Ready

    protected fun getItemAtPositionSafe(pos: Int): T? =
            if (pos >= 0 && pos < wrappedItems.size) wrappedItems[pos].item else null

    fun getItemById(id: String): T? = wrappedItems.filter { it.id == id }.firstOrNull()?.item

    fun showEmpty() {
        this.state = EndlessList.NotReady(emptyList())
        wrappedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * The order of checks matters: header positions win first, then an empty NotReady list turns
     * every other row into EMPTY_ITEM, then the footer is placed at the last position.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < headerLayouts.size -> headerLayouts[position]
            state is EndlessList.NotReady && state.list.isEmpty() -> EMPTY_ITEM
            // In the 6-row NotReady example, position 5 equals itemCount - 1 and becomes
            // FOOTER_ITEM.
            shouldUseFooter() && position == itemCount - 1 -> FOOTER_ITEM
            else -> {
                when (state) {
                    is EndlessList.Ready -> LOADER_ITEM
                    is EndlessList.Loading -> {
                        // Positions past the wrappers are the trailing loader row; for 5 wrappers,
                        // position 5 is LOADER_ITEM.
                        if (position < wrappedItems.size) {
                            getCustomItemViewType(position)
                        } else {
                            LOADER_ITEM
                        }
                    }
                    is EndlessList.Error -> ERROR_ITEM
                    is EndlessList.NotReady -> getCustomItemViewType(position)
                }
            }
        }
    }

    open fun getCustomItemViewType(position: Int) = customLayout

    protected open fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<T, VS> {
        // subclasses must override
        throw NotImplementedError()
    }

    protected open fun createEmptyViewHolder(root: View): BaseEndlessListViewHolder2<T, VS> {
        return BaseEndlessListViewHolder2(root)
    }

    protected open fun createErrorViewHolder(root: View): BaseEndlessListViewHolder2<T, VS> {
        return BaseEndlessListViewHolder2(root)
    }

    protected open fun createLoaderViewHolder(root: View): BaseEndlessListViewHolder2<T, VS> {
        return BaseEndlessListViewHolder2(root)
    }

    protected open fun createFooterViewHolder(root: View): BaseEndlessListViewHolder2<T, VS> {
        return BaseEndlessListViewHolder2(root)
    }

    protected open fun createHeaderViewHolder(root: View, headerId: Int): BaseEndlessListViewHolder2<T, VS> {
        return BaseEndlessListViewHolder2(root)
    }

    /**
     * View state is keyed by item id, so it follows an item when positions shift after update().
     */
    private var viewState: MutableMap<String, VS> = mutableMapOf()
    /**
     * When createViewState returns null, nothing is cached and every call returns null. All
     * headers share the key "HEADER".
     */
    protected fun getOrCreateViewState(postId: String): VS? {
        var vs = viewState.get(postId)
        if (vs == null) {
            vs = createViewState()
            if (vs != null) {
                viewState.put(postId, vs)
            }
        }
        return vs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder2<T, VS> {
        // Header ids are checked before the constants, so a header view type always gets a header
        // holder, and its index in headerLayouts is passed on.
        if (headerLayouts.contains(viewType)) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return createHeaderViewHolder(view, headerLayouts.indexOf(viewType))
        }
        when (viewType) {
            EMPTY_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(emptyLayout, parent, false)
                return createEmptyViewHolder(view)
            }
            ERROR_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(errorLayout, null)
                return createErrorViewHolder(view)
            }
            LOADER_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(loaderLayout, null)
                return createLoaderViewHolder(view)
            }
            FOOTER_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(footerLayout, null)
                return createFooterViewHolder(view)
            }
            else -> {
                val view = inflateCustomItemLayout(parent.context, viewType, parent)
                return createCustomViewHolder(view, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<T, VS>, position: Int) {
        // While wrappedItems is empty, no row is bound, including the single empty row.
        if (wrappedItems.isEmpty()) {
            return
        }
        val itemViewType = getItemViewType(position)
        if (headerLayouts.contains(itemViewType)) {
            holder.bindHeaderView(getOrCreateViewState("HEADER"))
            return
        }
        when (itemViewType) {
            EMPTY_ITEM -> holder.bindEmptyView()
            ERROR_ITEM -> holder.bindErrorView()
            LOADER_ITEM -> holder.bindLoaderView()
            FOOTER_ITEM -> holder.bindFooterView()
            else -> {
                // For an item row, the position indexes wrappedItems directly, because header
                // wrappers already fill the leading slots.
                holder.bindCustomView(wrappedItems[position].item!!, getOrCreateViewState(wrappedItems[position].item!!.id))
            }
        }
    }

}
