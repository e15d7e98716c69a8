/*
 * Passes the root view and the (item, Int) listener straight to BaseEndlessListViewHolder and adds
 * no behaviour of its own.
 */
package app.endless.list.adapter

import android.view.View
import app.account.switchmaps.Identifiable
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

class EndlessItemViewHolder<in T : Identifiable>(
    root: View,
    listener: (T, Int) -> Unit
) : BaseEndlessListViewHolder<T>(root = root, listener = listener)
