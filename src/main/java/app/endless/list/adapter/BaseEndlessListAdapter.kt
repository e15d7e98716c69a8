/*
 * Shows an EndlessList of identifiable items in a RecyclerView. Each list state (Error, Loading,
 * NotReady, Ready) maps to an item count and to view types for an empty view, an error view,
 * loader rows or custom item rows. update stores the full list, and applyFilter derives
 * visibleList from it with the filter predicate while keeping the state, then redraws the adapter.
 * View holders are built by reflection from layout and class pairs.
 */
package app.endless.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import java.lang.reflect.Constructor
import kotlin.reflect.KClass
import app.endlesslist.EndlessList
import app.account.switchmaps.Identifiable
import uk.co.valroro.ilovemeuni.R

/**
 * customItemType returns an index into customLayouts, and the view type is that index plus 4, so 0
 * gives type 4 and customLayouts[0].
 */
open class BaseEndlessListAdapter<T: Identifiable>(
  private val emptyLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> = Pair(R.layout.empty_list_generic, CustomViewHolder::class),
  private val errorLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> = Pair(R.layout.list_error, ErrorViewHolder::class),
  private val loaderLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> = Pair(R.layout.list_item_loader, EndlessItemViewHolder::class),
  val customLayouts: List<Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>>,
  val customItemType: (Int, T) -> Int = { _, _ -> 0 },
  private val listener: (T, Int) -> Unit = { _,_ -> },
): RecyclerView.Adapter<BaseEndlessListViewHolder<*>>() {

  // allList keeps everything passed to update, and every adapter callback reads the filtered
  // visibleList instead.
  private var allList: EndlessList<T> = EndlessList.Ready(emptyList())
  var visibleList: EndlessList<T> = EndlessList.Ready(emptyList())
  open var loadingEnabled = true
  private var filter: (T) -> Boolean = { true }

  open fun onViewHolderCreated(newViewHolder: BaseEndlessListViewHolder<T>): BaseEndlessListViewHolder<T> = newViewHolder

  private fun viewHolderInstance(parent: ViewGroup, @LayoutRes layout: Int, klass: KClass<out BaseEndlessListViewHolder<*>>): BaseEndlessListViewHolder<T> {
    val view: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    // Each holder class needs a public constructor taking a View and a Function2, which receives
    // listener; getConstructor throws NoSuchMethodException otherwise.
    val constructor: Constructor<*> = klass.java.getConstructor(View::class.java, Function2::class.java)
    return onViewHolderCreated(constructor.newInstance(view, listener) as BaseEndlessListViewHolder<T>)
  }

  // View types: 1 empty, 2 error, 3 loader, 4 and above index into customLayouts
  override fun getItemViewType(position: Int): Int {
    val list = visibleList
    // In Loading, positions past the loaded items become loader rows; Error always gives the
    // single error row, and Ready gives only loader rows.
    return when (list) {
      is EndlessList.Error -> 2
      is EndlessList.Loading -> if (position < list.list.size) customItemType(position, list.list[position]) + 4 else 3
      is EndlessList.NotReady -> when {
        // A NotReady list with no items shows one empty-view row.
        list.list.isEmpty() -> 1
        else -> customItemType(position, list.list[position]) + 4
      }
      is EndlessList.Ready -> 3
    }
  }

  override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
    // The error row binds only when its holder is an ErrorViewHolder, and loader rows past the
    // list size are left unbound.
    if (visibleList is EndlessList.Error && holder is ErrorViewHolder) {
      holder.showError((visibleList as EndlessList.Error<T>).error)
    } else if (position < visibleList.list.size) {
      (holder as BaseEndlessListViewHolder<T>).bind(visibleList.list[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder<T> = when (viewType) {
    1 -> viewHolderInstance(parent, emptyLayout.first, emptyLayout.second)
    2 -> viewHolderInstance(parent, errorLayout.first, errorLayout.second)
    3 -> viewHolderInstance(parent, loaderLayout.first, loaderLayout.second)
    else -> viewHolderInstance(parent, customLayouts[viewType - 4].first, customLayouts[viewType - 4].second)
  }

  override fun getItemCount(): Int = when (val list = visibleList) {
    is EndlessList.Error -> 1
    is EndlessList.Loading -> when {
      // Loading with no items shows 10 loaders; with 5 items the count is 8, the items followed by
      // 3 loaders.
      list.list.isEmpty() -> 10
      else -> list.list.size + 3
    }
    is EndlessList.NotReady -> when {
      list.list.isEmpty() -> 1
      else -> visibleList.list.size
    }
    is EndlessList.Ready -> when {
      // Ready shows 10 loader rows unless loadingEnabled is false, which empties the adapter.
      !loadingEnabled -> 0
      else -> 10
    }
  }

  open fun update(newList: EndlessList<T>) {
    allList = newList
    applyFilter()
  }

  // The item with the matching id is replaced, and the state always becomes NotReady, whatever it
  // was before.
  fun updateItem(item: T) = update(EndlessList.NotReady(allList.list.map { if (it.id == item.id) item else it }))

  protected fun applyFilter() {
    val list = allList.list.filter(filter)
    visibleList = when (val allListRef = allList) {
      is EndlessList.Error -> EndlessList.Error(list, allListRef.error)
      is EndlessList.Loading -> EndlessList.Loading(list)
      is EndlessList.NotReady -> EndlessList.NotReady(list)
      is EndlessList.Ready -> EndlessList.Ready(list)
    }
    // Every row is rebound, since no diff between the old and new lists is computed.
    notifyDataSetChanged()
  }

  companion object
}
