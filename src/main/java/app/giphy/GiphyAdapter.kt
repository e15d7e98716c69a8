/*
 * Builds the endless-list adapter for GIF results: rows use the item_giphy layout, the empty state
 * uses a blank layout, and taps go to the onClick callback.
 */
package app.giphy

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GiphyAdapter(val onClick:  (GifResult, View) -> Unit): EndlessListAdapter<GifResult, Nothing>(emptyLayout = R.layout.empty_list_element_blank, customLayout = R.layout.item_giphy) {
    /**
     * Every row's holder gets the same callback.
     */
    public override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<GifResult, Nothing> {
        return GiphyViewHolder(view, onClick)
    }
}
