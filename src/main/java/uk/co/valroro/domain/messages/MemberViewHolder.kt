/*
 * Shows one friend in a selectable member list and keeps a selection list, passed in by the
 * caller, in step with taps. bindCustomView stores the friend, fills in the avatar and name, and
 * sets the select icon from whether the friend's id is in selectedItems. The click listener
 * toggles that membership, swaps the icon and calls viewClick with 3 after a removal or 2 after an
 * addition.
 */
package uk.co.valroro.domain.messages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class MemberViewHolder(val rootView: View,
                       val viewClick: ((Friend, Int) -> Unit),
                       val selectedItems: ArrayList<Friend>
) : BaseEndlessListViewHolder2<Friend, Void>(rootView) {

    private val avatar by lazy { itemView.findViewById<ImageView>(R.id.avatar)!! }
    private val name by lazy { itemView.findViewById<TextView>(R.id.name)!! }
    private val select by lazy { itemView.findViewById<ImageView>(R.id.select)!! }
    /**
     * Set by bindCustomView and null until then, so taps before the first bind do nothing.
     */
    var friend: Friend? = null


    init {
        // Toggles the bound friend in the selection and reports the change
        rootView.onClick { _ ->
            val bindFriend = friend
            if (bindFriend != null) {
                // Matching is by id, so a different Friend object with the same id counts as
                // selected.
                if (contains()) {
                    remove()

                    select.let {
                        it.setImageResource(R.drawable.icon_friend_add)
                    }

                    viewClick.invoke(bindFriend, 3)
                } else {
                    selectedItems.add(bindFriend)

                    select.let {
                        it.setImageResource(R.drawable.ic_baseline_cancel_24px)
                    }

                    viewClick.invoke(bindFriend, 2)
                }
            }
        }

    }

    override fun bindCustomView(friend: Friend, state: Void?) {
        this.friend = friend
        GlideImageDisplayer2.displayAvatar(friend.avatar, avatar, friend.id.toLong(), 300f)
        name.text = friend.displayName
        select.setImageResource(if (contains())
            R.drawable.ic_baseline_cancel_24px
        else
            R.drawable.icon_friend_add)
    }

    /**
     * With no bound friend, no entry matches and this returns false.
     */
    fun contains(): Boolean {
        val position = selectedItems.find { it.id == friend?.id }
        return position != null
    }

    fun remove() {
        // Only the first entry with a matching id is removed.
        val position = selectedItems.find { it.id == friend?.id }
        selectedItems.remove(position)
    }

    companion object
}
