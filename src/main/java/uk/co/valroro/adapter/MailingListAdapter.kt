package uk.co.valroro.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem

/**
 * The mailing lists offered at registration, each with a check box; an opt-out list starts ticked.
 * [selectedItems] gives the ids of the ticked lists.
 */
class MailingListAdapter : RecyclerView.Adapter<MailingListAdapter.MailingViewHolder>() {

    private val items = mutableListOf<MailingItem>()
    private val selected = mutableSetOf<String>()

    fun setItems(newItems: List<MailingItem>) {
        items.clear()
        items.addAll(newItems)
        selected.clear()
        newItems.filter { it.optOut }.forEach { selected.add(it.id) }
        notifyDataSetChanged()
    }

    fun selectedItems(): List<String> = items.filter { selected.contains(it.id) }.map { it.id }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailingViewHolder =
            MailingViewHolder(CheckBox(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

    override fun onBindViewHolder(holder: MailingViewHolder, position: Int) {
        val item = items[position]
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.name
        holder.checkBox.isChecked = selected.contains(item.id)
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(item.id) else selected.remove(item.id)
        }
    }

    override fun getItemCount(): Int = items.size

    class MailingViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
}
