package uk.co.valroro.domain.members.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.image.GlideImageDisplayer2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

/**
 * A member of a group, event or post's likes. Click codes passed to the listener, as MembersFragment
 * reads them: 0 = open the member, 1 = send a friend request, 4 = cancel the friend request sent.
 */
class MemberViewHolder(
    root: View,
    onClick: (element: MemberListEntry, code: Int) -> Unit
) : BaseEndlessListViewHolder<MemberListEntry>(root, onClick) {

    private val memberName = root.findViewById<TextView>(R.id.group_info_member_name)!!
    private val memberAvatar = root.findViewById<ImageView>(R.id.group_info_member_avatar)!!
    private val approveLayout = root.findViewById<View>(R.id.approveLayout)!!
    private val addFriendLayout = root.findViewById<View>(R.id.addFriendLayout)!!
    private val addFriendText = root.findViewById<TextView>(R.id.add_friend_text)!!
    private val progressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!

    private var element: MemberListEntry.Member? = null
    private var friendsAndMembersEnabled = false

    init {
        root.setOnClickListener { element?.let { onClick(it, 0) } }
        addFriendLayout.setOnClickListener {
            element?.let {
                val code = if (it.participant2.relationship == Relationship.OUTGOING_FRIEND_REQUEST) 4 else 1
                progressBar.visibility = View.VISIBLE
                addFriendLayout.visibility = View.INVISIBLE
                onClick(it, code)
            }
        }
    }

    fun setFriendsAndMembersEnabled(enabled: Boolean) {
        friendsAndMembersEnabled = enabled
    }

    override fun bind(item: MemberListEntry) {
        super.bind(item)
        if (item !is MemberListEntry.Member) return
        element = item
        val friend = item.participant2
        memberName.text = friend.displayName
        GlideImageDisplayer2.displayAvatar(friend.avatar, memberAvatar, friend.id.toLong(), 150f)
        approveLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        val canRequest = friend.relationship == Relationship.NO_RELATION ||
            friend.relationship == Relationship.OUTGOING_FRIEND_REQUEST
        addFriendText.setText(if (friend.relationship == Relationship.OUTGOING_FRIEND_REQUEST)
            R.string.user_friend_requested else R.string.member_add_friend)
        addFriendLayout.visibility = if (friendsAndMembersEnabled && canRequest) View.VISIBLE else View.GONE
    }
}
