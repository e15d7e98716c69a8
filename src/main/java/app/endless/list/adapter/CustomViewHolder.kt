/*
 * Provides a generic view holder for items of type T that forwards its root view and click
 * listener to BaseEndlessListViewHolder.
 */
package app.endless.list.adapter

import android.view.View
import app.account.switchmaps.Identifiable
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

class CustomViewHolder<T : Identifiable>(root: View, listener: (item: T, position: Int) -> Unit) : BaseEndlessListViewHolder<T>(root, listener)
