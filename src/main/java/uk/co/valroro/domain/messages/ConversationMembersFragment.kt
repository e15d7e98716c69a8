/*
 * Shows the members of a conversation as a list and opens a member's account screen when a row is
 * tapped. Callers build the fragment's arguments with createArguments, which stores the friends as
 * a parcelable array under "MEMBERS". onCreateView reads that array back, casts each entry to
 * Friend, passes the list to the adapter and then attaches the adapter to the recycler view. The
 * action bar shows the title "Members" and the bottom navigation bar is hidden.
 */
package uk.co.valroro.domain.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.messages.members.FriendListAdapter
import app.endlesslist.EndlessList.NotReady
import app.ui.fragment.RecyclerFragment
import app.navigation.AppNavigator
import app.picker.ActionBarSettings
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.ilovemeuni.R

class ConversationMembersFragment : RecyclerFragment() {

    companion object MembersBundleFactory {
        fun createArguments(members: List<Friend>) = Bundle().apply {
            putParcelableArray("MEMBERS", members.toTypedArray())
        }
    }

    var adapter = FriendListAdapter(::onMemberClicked)

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun onMemberClicked(friend: Friend, postion: Int) {
        AppNavigator(activity!!).startFriendAccountActivity(friend.id.toLong(), friend.displayName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_members
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
            .also {
                // Throws if the fragment has no arguments or no "MEMBERS" entry, so it must be
                // created with createArguments.
                val members =
                    arguments!!.getParcelableArray("MEMBERS")!!
                        .map { it as Friend }
                adapter.update(NotReady(members))
                recyclerView?.adapter = adapter
            }
    }

    override fun getActionBarSettings() = ActionBarSettings.createTitled("Members")
    override fun getBottomNavBarVisibility() = View.GONE

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
