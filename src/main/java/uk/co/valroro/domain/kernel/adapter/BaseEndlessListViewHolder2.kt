package uk.co.valroro.domain.kernel.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Row of an EndlessListAdapter; the adapter calls the bind method that matches the row type.
open class BaseEndlessListViewHolder2<T, VS>(root: View) : RecyclerView.ViewHolder(root) {

    open fun bindCustomView(element: T, viewState: VS?) {
    }

    open fun bindHeaderView(viewState: VS?) {
    }

    open fun bindEmptyView() {
    }

    open fun bindErrorView() {
    }

    open fun bindLoaderView() {
    }

    open fun bindFooterView() {
    }
}
