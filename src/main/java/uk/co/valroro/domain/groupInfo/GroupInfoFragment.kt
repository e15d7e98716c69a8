/*
 * Shows a group's description, type, member count and a row of member avatars, and lets the user
 * join, request to join, cancel a request or leave. onCreateView injects dependencies, binds
 * views, wires button clicks to GroupInfoViewModel and observes its LiveData, and onResume asks
 * the view model to load the group and its members. Each result stores the latest Group in the
 * group field and calls groupLoaded, which picks the one visible action button from membership and
 * membership type and then reveals the content. After a join, leave or cancel, the new membership
 * is written onto the local Group before redrawing, and alreadyLeft changes how back navigation
 * works.
 */
package uk.co.valroro.domain.groupInfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer

import java.io.IOException

import javax.inject.Inject

import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

import uk.co.valroro.application.DiscipleApplication
import app.connectivity.NetworkAvailability
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import app.groups.convert.GroupRepository
import uk.co.valroro.disciple.core.repository.members.MembersRepository
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import app.ui.fragment.BaseFragment2
import app.navigation.DialogFactory
import app.navigation.AppNavigator
import app.navigation.StringResources
import uk.co.valroro.ilovemeuni.R
import app.groupinfo.GroupInfoViewModel
import app.image.GlideImageDisplayer2
import app.image.GlideImageDisplayer2.PlaceholderType
import app.theme2.ViewStyleAttributes
import app.picker.ActionBarSettings

class GroupInfoFragment : BaseFragment2() {

    @Inject
    lateinit var membersRepository: MembersRepository
    @Inject
    lateinit var groupsRepository: GroupRepository
    @Inject
    lateinit var stringProvider: StringResources

    private lateinit var navigationHandler: AppNavigator

    lateinit var viewModel: GroupInfoViewModel
    private lateinit var groupInfoButtonJoin: View
    private lateinit var groupInfoButtonRequestJoin: View
    private lateinit var groupInfoButtonCancel: View
    private lateinit var groupInfoButtonLeave: View
    private lateinit var groupInfoButtonLoading: View
    private lateinit var descriptionView: TextView
    private lateinit var infoMembers: LinearLayout
    private lateinit var contentContainer: View
    private lateinit var progressBar: View
    private lateinit var extraInfoView: TextView

    /**
     * The group on screen. It starts from the arguments, is replaced by each loaded or joined
     * group, and is changed in place when membership changes.
     */
    private var group: Group? = null
    /**
     * Used only when no Group was passed, as the key onResume loads by.
     */
    private var groupKey: String? = null
    /**
     * Set only after a successful leave of a non-secret group, and read by onBackPressed.
     */
    private var alreadyLeft: Boolean = false
    /**
     * Handed to the action bar settings. It stays true when the argument is absent.
     */
    private var useCloseButton:Boolean = true

    override fun onBackPressed(): Boolean {
        // Both conditions must hold: the user left during this screen's life and the local group
        // now says NOT_MEMBER. Otherwise the base class decides.
        return if (alreadyLeft && group?.membership == UserMembership.NOT_MEMBER) {
            // Leaves this screen and the one below it
            navigationHandler.navigateUp()
            navigationHandler.navigateUp()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        // The title is empty until a group is known. groupLoaded calls updateActionBar to refresh
        // it.
        val title = group?.name ?: ""
        return ActionBarSettings.createTitledBack(title,useCloseButton)
    }

    private fun setDescription(description: String?) {
        descriptionView.text = description
    }

    private fun getSeeAllView(): View {
        val seeAllBtn: TextView = TextView(activity)
        seeAllBtn.text = seeAllBtn.resources.getText(R.string.group_see_all)
        seeAllBtn.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        seeAllBtn.setPadding(20, 0, 0, 0)
        seeAllBtn.gravity = Gravity.CENTER_VERTICAL
        seeAllBtn.setTextSize(12f)
        seeAllBtn.textColor = ViewStyleAttributes.themeOf(seeAllBtn).getColor("post_text")
        seeAllBtn.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
        // The current account is asserted non-null. The list title falls back to "group" when the
        // name is missing, e.g. "Members of group".
        seeAllBtn.onClick () {navigationHandler.openGroupMembers(
                group?.key,
                group?.name,
                accountRepository().currentAccount()!!.id.toLong(),
                group?.canManageMembers ?: false,
                "Members of ${group?.name ?: "group"}"
        )}
        return seeAllBtn
    }

    private fun groupLoaded() {
        group?.let { group ->
            setDescription(group.description)
            // NOT_MEMBER shows Join for PUBLIC groups and Request for every other type, MEMBER
            // shows Leave, and REQUESTED shows Cancel.
            when(group.membership){
                UserMembership.NOT_MEMBER -> {
                    if (group.membershipType == MembershipType.PUBLIC) {
                        showJoinButton()
                    } else {
                        showRequestToJoinButton()
                    }
                }
                UserMembership.MEMBER -> {
                    // For MANDATORY groups no show method runs, so whichever buttons were visible
                    // stay as they are.
                    if (group.membershipType != MembershipType.MANDATORY) {
                        showLeaveGroupButton()
                    }
                }
                UserMembership.REQUESTED -> {
                    showCancelRequestButton()
                }
            }
        }
        // This runs even when group is null, so the progress bar is always replaced by the
        // content.
        updateActionBar()
        progressBar.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
    }

    private fun hideAllButtons() {
        groupInfoButtonLeave.visibility = View.GONE
        groupInfoButtonCancel.visibility = View.GONE
        groupInfoButtonRequestJoin.visibility = View.GONE
        groupInfoButtonJoin.visibility = View.GONE
        groupInfoButtonLoading.visibility = View.GONE
    }

    override fun getBottomNavBarVisibility() = View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Injection must come first, because the lateinit repositories are passed to the view
        // model on the next lines.
        DiscipleApplication.getAppComponent().inject(this)

        var view = inflater.inflate(R.layout.activity_group_info, null, false)
        navigationHandler = AppNavigator(requireActivity());

        // A fresh view model is built on each view creation, so its LiveData is observed only by
        // this view's lifecycle.
        viewModel = GroupInfoViewModel(membersRepository, groupsRepository)

        group = arguments?.getParcelable<Group?>(ARG_GROUP)
        groupKey = arguments?.getString(ARG_GROUP_KEY)
        useCloseButton = arguments?.getBoolean(ARG_USE_CLOSE_BUTTON) ?: true

        view.run {
            // Each lookup is asserted non-null, so a layout missing one of these ids fails here
            // rather than later.
            groupInfoButtonJoin = findViewById<View>(R.id.group_info_button_join)!!
            groupInfoButtonRequestJoin = findViewById<View>(R.id.group_info_button_request_to_join)!!
            groupInfoButtonCancel = findViewById<View>(R.id.group_info_button_cancel)!!
            groupInfoButtonLeave = findViewById<View>(R.id.group_info_button_leave)!!
            groupInfoButtonLoading = findViewById<View>(R.id.group_info_button_loading)!!
            progressBar = findViewById<View>(R.id.info_progress_bar)!!
            contentContainer = findViewById<View>(R.id.info_content_container)!!
            extraInfoView = findViewById<TextView>(R.id.group_info_extra_info)!!
            descriptionView = findViewById<TextView>(R.id.group_description)!!
            infoMembers = findViewById<LinearLayout>(R.id.group_info_members)!!
        }

        // The key is asserted non-null. Action buttons are made visible only by show methods that
        // groupLoaded calls inside group?.let, so group is set by the time one can be tapped.
        groupInfoButtonCancel.onClick {
            showLoadingButton()
            viewModel.cancelJoinGroupRequest(group?.key!!)
        }
        groupInfoButtonRequestJoin.onClick {
            showLoadingButton()
            viewModel.joinGroup(group?.key!!)
        }
        groupInfoButtonJoin.onClick {
            showLoadingButton()
            viewModel.joinGroup(group?.key!!)
        }
        groupInfoButtonLeave.onClick {
            showLeaveGroupWarning()
        }
        // Null emissions are ignored. A non-null group replaces the local one and redraws.
        viewModel.groupLiveData.observe(viewLifecycleOwner, Observer { group ->
            group?.let {
                this.group = group
                groupLoaded()
            }
        })
        viewModel.leaveGroupLiveData.observe(viewLifecycleOwner, Observer { key ->
            // The kept account has the groups the user is in, which the posting screen offers
            accountRepository().fetchAccount().subscribe()
            // Only a non-null key on a non-SECRET group flips the local membership and sets
            // alreadyLeft. For secret groups neither changes here, though the account is still
            // refetched.
            if (key != null && group?.membershipType !== MembershipType.SECRET) {
                group?.membership = UserMembership.NOT_MEMBER
                groupLoaded()
                alreadyLeft = true
            }
        })
        viewModel.joinGroupLiveData.observe(viewLifecycleOwner, Observer { group ->
            group?.let {
                this.group = group
                // A PRIVATE group goes to REQUESTED and stays on this screen. Any other type
                // becomes MEMBER, the account is refetched, and this screen is popped and replaced
                // by the group screen.
                if (group.membershipType === MembershipType.PRIVATE) {
                    group.membership = UserMembership.REQUESTED
                    groupLoaded()
                } else {
                    group.membership = UserMembership.MEMBER
                    accountRepository().fetchAccount().subscribe()
                    groupLoaded()
                    navigationHandler.navigateUp()
                    navigationHandler.openGroup(group.key)
                }
            }
        })
        viewModel.cancelJoinRequestLiveData.observe(viewLifecycleOwner, Observer { key ->
            group?.membership = UserMembership.NOT_MEMBER
            groupLoaded()
        })
        viewModel.membersLiveData.observe(viewLifecycleOwner, Observer { membersPage ->
            membersPage?.let {
                // Only Member entries are kept, and other entry kinds are dropped, so the avatar
                // row shows participant2 of each member only.
                val participants = membersPage.list.mapNotNull { (it as? MemberListEntry.Member)?.participant2 }
                // The count comes from the group, not from the page size, and is 0 when no group
                // is set.
                render(participants, group?.membersCount ?: 0)
            }
        })
        viewModel.noInternet.observe(viewLifecycleOwner, Observer {
            // The failure is reported as an IOException. groupLoaded then re-applies the buttons
            // from the current membership, which replaces any loading button.
            errorHandler().handleError(IOException())
            groupLoaded()
        })
        if (group != null) {
            groupLoaded()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        (group?.key ?: groupKey)?.let { viewModel.loadGroupAndMembers(it) }
    }

    private fun showCancelRequestButton() {
        hideAllButtons()
        groupInfoButtonCancel.visibility = View.VISIBLE
        infoMembers.visibility = View.GONE
    }

    private fun showJoinButton() {
        hideAllButtons()
        groupInfoButtonJoin.visibility = View.VISIBLE
        infoMembers.visibility = View.VISIBLE
    }

    private fun showLeaveGroupButton() {
        hideAllButtons()
        groupInfoButtonLeave.visibility = View.VISIBLE
        infoMembers.visibility = View.VISIBLE
    }

    private fun showLeaveGroupWarning() {
        DialogFactory.showLeaveGroupWarning(activity, View.OnClickListener {
            showLoadingButton()
            viewModel.leaveGroup(group?.key!!)
        })
    }

    private fun showLoadingButton() {
        // With no network the buttons stay as they are. Callers still make their view model
        // request afterwards.
        if (NetworkAvailability.isAnyNetworkConnected(activity)) {
            hideAllButtons()
            groupInfoButtonLoading.visibility = View.VISIBLE
        }
    }

    private fun showRequestToJoinButton() {
        hideAllButtons()
        groupInfoButtonRequestJoin.visibility = View.VISIBLE
        infoMembers.visibility = View.GONE
    }

    private fun render(members: List<Friend>, membersCount: Int) {
        // The row is rebuilt from scratch on each call and stays hidden unless at least one child
        // is added.
        infoMembers.removeAllViews()
        infoMembers.visibility = View.GONE
        var extraInfoText: String = ""
        // The type text is the membership type's value plus " group", or empty when the group or
        // its type is null.
        val groupTypeTxt = group?.membershipType?.let { it.value + " group" } ?: ""
        extraInfoText = groupTypeTxt
        extraInfoView.text = extraInfoText
        extraInfoView.visibility = View.VISIBLE
        val group = group
        // When members aren't viewable, only the type text is shown and the row stays hidden. A
        // null group still renders members.
        if (group != null && !group.membersViewable) {
            return
        } else {
            if (members.isNotEmpty()) {
                // For example, a count of 10 with 8 entries adds 6 avatars, the sixth marked last,
                // plus a see-all view. A count of 1 adds one plain avatar and no see-all view. A
                // count of 0 adds nothing even if entries exist.
                if (membersCount == 1) {
                    infoMembers.addView(getMemberView(members[0], false))
                } else if (membersCount > 1) {
                    members.take(6).forEachIndexed { i, item ->
                        infoMembers.addView(getMemberView(item, i == 5))
                    }
                    infoMembers.addView(getSeeAllView())
                }
            }

            // The count suffix is appended only for a positive count, joined to the type text by "
            // - ".
            if (membersCount > 0) {
                extraInfoText += " - " + stringProvider.getQuantityString(
                        R.plurals.members, membersCount
                )
            }
            extraInfoView.text = extraInfoText
            if (infoMembers.childCount > 0) {
                infoMembers.visibility = View.VISIBLE
            }
        }
    }

    private fun getMemberView(participant: Friend, isLastItem: Boolean): View {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val userItem = inflater.inflate(R.layout.group_info_member_item, null, false)
        val avatar = userItem.findViewById<ImageView>(R.id.group_info_member_avatar)!!


        // The participant id is passed along with the avatar source so the displayer can choose a
        // placeholder.
        GlideImageDisplayer2.displayAvatar(participant.avatar, avatar, participant.id.toLong(), 500f, PlaceholderType.POST)

        // The current account is asserted non-null. Its id is compared with the participant's, and
        // it is passed to the profile and members screens.
        val account = accountRepository().currentAccount()!!
        val isMe = account.id == participant.id

        userItem.onClick {
            // The last shown avatar opens the full members list
            if (isLastItem) {
                navigationHandler.openGroupMembers(
                    group?.key,
                    group?.name,
                    account.id.toLong(),
                    group?.canManageMembers ?: false,
                    "Members of ${group?.name ?: "group"}"
                )
            } else {
                navigationHandler.openFriendProfile(participant.id.toLong(), account.id.toLong())
            }
        }
        // The last avatar gets a tint and a visible overlay, which marks it as the link to the
        // full list.
        if (isLastItem) {
            ImageViewCompat.setImageTintMode(avatar, PorterDuff.Mode.SRC_ATOP)
            ImageViewCompat.setImageTintList(
                    avatar, ColorStateList.valueOf(Color.parseColor("#80000000"))
            )
            val overlay = userItem.findViewById<ImageView>(R.id.group_info_member_avatar_overlay)!!
            overlay.visibility = View.VISIBLE
        }
        return userItem
    }

    companion object {

        /**
         * These keys are shared by newInstance, which writes the bundle, and onCreateView, which
         * reads it.
         */
        private val ARG_GROUP = "ARG_GROUP"
        private val ARG_GROUP_KEY = "ARG_GROUP_KEY"
        private val ARG_USE_CLOSE_BUTTON = "ARG_USE_CLOSE_BUTTON"

        /**
         * Returns only the argument Bundle, holding the group and the close-button flag, for the
         * caller to attach to a fragment. No key argument is written.
         */
        fun newInstance(group : Group, useCloseButton: Boolean): Bundle {
            val savedState = Bundle()
            savedState.putParcelable(ARG_GROUP , group)
            savedState.putBoolean(ARG_USE_CLOSE_BUTTON , useCloseButton)
            return savedState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
