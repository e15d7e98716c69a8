/*
 * Binds one row of a membership-request list. On bind, a MemberRequest entry fills the avatar and
 * name, shows the approve/cancel layout and hides the add-friend layout. Approve and cancel taps
 * first swap their buttons for the progress bar, then pass the current element to onClick with a
 * code; a tap on the row passes code 0. The element field links bind to the listeners set in init,
 * so a tap before the first bind sends nothing.
 */
package app.member.request

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.GlideImageDisplayer2
import app.image.GlideImageDisplayer2.PlaceholderType as AvatarContext
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class MemberRequestViewHolder(
        root: View,
        onClick: (element: MemberListEntry, code: Int) -> Unit
) : BaseEndlessListViewHolder<MemberListEntry>(root, onClick) {
    val rootView: View = root
    /**
     * Set on every bind, even for entries that are not requests, and read at tap time, so a
     * recycled holder always reports its latest entry.
     */
    var element: MemberListEntry? = null

    private val memberName by lazy { rootView.findViewById<TextView>(R.id.group_info_member_name)!! }
    private val memberAvatar by  lazy{ rootView.findViewById<ImageView>(R.id.group_info_member_avatar)!! }
    val approveLayout by lazy{ rootView.findViewById<RelativeLayout>(R.id.approveLayout) as RelativeLayout}
    val addFriendLayout by lazy{rootView.findViewById<RelativeLayout>(R.id.addFriendLayout) as RelativeLayout}
    private val approveButton by lazy{rootView.findViewById<TextView>(R.id.btn_accept) as TextView}
    private val cancelButton by lazy{rootView.findViewById<TextView>(R.id.btn_cancel) as TextView}
    val progressBar by lazy{rootView.findViewById<ProgressBar>(R.id.progressBar) as ProgressBar}

    override fun bind(element: MemberListEntry) {
        super.bind(element)
        this.element = element
        // Other entry types still update element but leave the views as they were.
        if (element is MemberListEntry.MemberRequest) {
            element.groupMembershipRequest.user.avatar
            val id = element.groupMembershipRequest.user.id
            GlideImageDisplayer2.displayAvatar(element.groupMembershipRequest.user.avatar,
                    memberAvatar, id.toLong(), 150f, AvatarContext.POST)

            // Clears a loading state that a recycled holder may keep from an earlier tap, so the
            // buttons show again.
            setRequestState(false)
            approveLayout.visibility =  View.VISIBLE
            addFriendLayout.visibility = View.GONE
            memberName.text = element.groupMembershipRequest.user.displayName
        }
    }

    // Click codes passed to onClick: 0 = item, 2 = approve, 3 = cancel (1 is a member's add friend)
    init {
            approveButton.setOnClickListener {
                // The holder never turns the progress bar off itself; only the next bind does.
                setRequestState(true)
                element?.let {
                    onClick(it, 2)
                }
            }

            cancelButton.setOnClickListener{
                setRequestState(true)
                element?.let{
                    onClick(it, 3)
                }
            }
        rootView.setOnClickListener {
            element?.let {
                onClick(it, 0)
            }
        }
    }

    private fun MemberRequestViewHolder.setRequestState(state: Boolean){
        val progressBarVisibility = if (state) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the buttons' space, so the row does not shift while
        // loading.
        val switchedValue = if(state) View.INVISIBLE else View.VISIBLE
        progressBar.visibility = progressBarVisibility
        approveButton.visibility = switchedValue
        cancelButton.visibility = switchedValue
    }

}
