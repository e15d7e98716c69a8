package app.messages.members

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** A friend to add to a new conversation; a tap toggles it in [selectedFriends] and reports it. */
class FriendViewHolder(
    val rootView: View,
    val onMessageClick: (Friend, Int) -> Unit,
    private val selectedFriends: MutableList<Friend>
) : BaseEndlessListViewHolder2<Friend, Nothing>(rootView) {

    var friend: Friend? = null

    private val avatar by lazy { itemView.findViewById<ImageView>(R.id.avatar)!! }
    private val name by lazy { itemView.findViewById<TextView>(R.id.name)!! }
    private val checkbox by lazy { itemView.findViewById<CheckBox>(R.id.checkbox)!! }

    init {
        rootView.onClick {
            friend?.let { friend ->
                val selected = selectedFriends.firstOrNull { it.id == friend.id }
                if (selected != null) selectedFriends.remove(selected) else selectedFriends.add(friend)
                checkbox.isChecked = selected == null
                onMessageClick(friend, adapterPosition)
            }
        }
    }

    override fun bindCustomView(element: Friend, viewState: Nothing?) {
        friend = element
        GlideImageDisplayer2.displayAvatar(element.avatar, avatar, element.id.toLong(), 200f)
        name.text = element.displayName
        checkbox.isChecked = selectedFriends.any { it.id == element.id }
    }
}
