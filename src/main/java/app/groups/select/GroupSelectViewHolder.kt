package app.groups.select

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** A group to post in (R.layout.item_select_group), checked when it is the selected one; a tap selects it. */
class GroupSelectViewHolder(
    val rootView: View,
    private val onClick: (Group, Int) -> Unit
) : BaseEndlessListViewHolder2<Group, Void>(rootView) {

    private val name: TextView = rootView.findViewById(R.id.select_group_name)!!
    private val check: ImageView = rootView.findViewById(R.id.select_group_check)!!
    private var group: Group? = null
    private var selectedGroup: Group? = null

    init {
        rootView.setOnClickListener { group?.let { onClick(it, adapterPosition) } }
    }

    fun setGroup(selected: Group?) {
        selectedGroup = selected
        updateCheck()
    }

    override fun bindCustomView(element: Group, viewState: Void?) {
        group = element
        name.text = element.name
        updateCheck()
    }

    private fun updateCheck() {
        check.visibility = if (group != null && group?.id == selectedGroup?.id) View.VISIBLE else View.INVISIBLE
    }
}
