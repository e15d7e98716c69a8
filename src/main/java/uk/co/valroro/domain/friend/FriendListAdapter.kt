package uk.co.valroro.domain.friend

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.feed.onefeed.IntHolder as PostViewState
import app.image.GlideImageDisplayer2
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * Another user's profile: a header with the user (counts, follow and friend buttons, custom fields) above
 * their posts. Header click codes passed to [friendClick], as FriendAccountFragment reads them:
 * 1 = followers, 2 = following, 3 = follow, 4 = unfollow, 5 = send a friend request, 6 = cancel it,
 * 7 = accept the user's request, 8 = ignore it, 9 = reload the counts, 10 = message the user.
 */
class FriendListAdapter(
    application: DiscipleApplication,
    private val friendsAndMessagingEnabled: Boolean,
    private val friendClick: (Int, Friend) -> Unit,
    onClick: (Post, Int, View, Int) -> Unit,
    mentionClick: (Mention) -> Unit,
    hashtagClick: (Hashtag) -> Unit,
    voteClick: (Long, Post) -> Unit,
    private val socialIconClick: (Friend, String) -> Unit,
    private val threeDotsClick: (View) -> Unit,
    private val urlIcons: UrlIconsDto?
) : PostsListAdapter(
    application,
    onClick,
    mentionClick,
    hashtagClick,
    voteClick,
    arrayListOf(R.layout.item_friend_account_header)
) {

    var friend: Friend? = null
        private set
    private var customFields: List<CustomUserField> = emptyList()

    fun setFriend(friend: Friend) {
        this.friend = friend
        notifyDataSetChanged()
    }

    /** The header shows the user whatever state their posts are in. */
    override fun getItemCount() = if (friend == null) super.getItemCount() else maxOf(super.getItemCount(), 1)

    /** An action on the user ended (successfully or not): re-bind the header without its progress. */
    fun finishLoading() {
        notifyItemChanged(0)
    }

    fun setCustomFields(fields: List<CustomUserField>) {
        customFields = fields
        notifyItemChanged(0)
    }

    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Post, PostViewState> =
        FriendHeaderHolder(view)

    private inner class FriendHeaderHolder(root: View) : BaseEndlessListViewHolder2<Post, PostViewState>(root) {
        private val avatar = root.findViewById<ImageView>(R.id.friend_header_avatar)!!
        private val name = root.findViewById<TextView>(R.id.friend_header_name)!!
        private val more = root.findViewById<View>(R.id.friend_header_more)!!
        private val followers = root.findViewById<TextView>(R.id.friend_header_followers)!!
        private val following = root.findViewById<TextView>(R.id.friend_header_following)!!
        private val follow = root.findViewById<TextView>(R.id.friend_header_follow)!!
        private val friendButton = root.findViewById<TextView>(R.id.friend_header_friend)!!
        private val ignore = root.findViewById<TextView>(R.id.friend_header_ignore)!!
        private val message = root.findViewById<TextView>(R.id.friend_header_message)!!
        private val progress = root.findViewById<ProgressBar>(R.id.friend_header_progress)!!
        private val fields = root.findViewById<TextView>(R.id.friend_header_fields)!!

        init {
            followers.setOnClickListener { friend?.let { friendClick(1, it) } }
            following.setOnClickListener { friend?.let { friendClick(2, it) } }
            follow.setOnClickListener { friend?.let { busy(); friendClick(if (it.followed) 4 else 3, it) } }
            friendButton.setOnClickListener {
                friend?.let {
                    val code = when (it.relationship) {
                        Relationship.NO_RELATION -> 5
                        Relationship.OUTGOING_FRIEND_REQUEST -> 6
                        Relationship.INCOMING_FRIEND_REQUEST -> 7
                        else -> 9
                    }
                    busy()
                    friendClick(code, it)
                }
            }
            ignore.setOnClickListener { friend?.let { busy(); friendClick(8, it) } }
            message.setOnClickListener { friend?.let { busy(); friendClick(10, it) } }
            more.setOnClickListener { threeDotsClick(it) }
        }

        private fun busy() {
            progress.visibility = View.VISIBLE
        }

        override fun bindHeaderView(viewState: PostViewState?) {
            val user = friend ?: return
            progress.visibility = View.GONE
            name.text = user.displayName
            GlideImageDisplayer2.displayAvatar(user.avatar, avatar, user.id.toLong(), 300f)
            val res = itemView.resources
            followers.text = res.getString(R.string.friend_header_followers_m, user.followersCount)
            following.text = res.getString(R.string.friend_header_following_m, user.followedUsersCount)
            follow.visibility = if (user.followable) View.VISIBLE else View.GONE
            follow.setText(if (user.followed) R.string.friend_header_unfollow_m else R.string.friend_header_follow_m)
            friendButton.visibility = if (friendsAndMessagingEnabled && user.acceptsFriendRequests) View.VISIBLE else View.GONE
            friendButton.setText(
                when (user.relationship) {
                    Relationship.OUTGOING_FRIEND_REQUEST -> R.string.friend_header_cancel_request_m
                    Relationship.INCOMING_FRIEND_REQUEST -> R.string.friend_header_accept_m
                    Relationship.FRIEND -> R.string.friend_header_friends_m
                    else -> R.string.friend_header_add_friend_m
                }
            )
            ignore.visibility = if (user.relationship == Relationship.INCOMING_FRIEND_REQUEST) View.VISIBLE else View.GONE
            message.visibility = if (friendsAndMessagingEnabled) View.VISIBLE else View.GONE
            fields.text = customFields.mapNotNull { field ->
                user.customUserValues.firstOrNull { it.fieldId == field.id }?.value?.let { "${field.title}: $it" }
            }.joinToString("\n")
        }
    }
}
