package app.profile.posts

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.onefeed.IntHolder
import app.image.GlideImageDisplayer2
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * The header of another user's profile: avatar, name, counts and the public custom fields. Taps on the followers
 * (1), followings (2) and avatar (3) go to [onHeaderClicked]; a url field to [onSocialIconClick]; the three dots
 * (shown when friends and messaging are on) to [onThreeDotsClick].
 */
class ProfileHeaderViewHolder(
        private val fmEnabled: Boolean,
        private val root: View,
        private val urlIcons: UrlIconsDto?,
        private val onSocialIconClick: (Friend, String) -> Unit,
        private val onThreeDotsClick: (View) -> Unit,
        private val onHeaderClicked: (Int, Friend) -> Unit
) : BaseEndlessListViewHolder2<Post, IntHolder>(root) {

    private var friend: Friend? = null
    private var customFields: ArrayList<CustomUserField> = ArrayList()

    private val profileImage = root.findViewById<ImageView>(R.id.profileImage)!!
    private val verifiedIcon = root.findViewById<ImageView>(R.id.profile_verified)!!
    private val userName = root.findViewById<TextView>(R.id.tv_username)!!
    private val followersCount = root.findViewById<TextView>(R.id.followersCount)!!
    private val followingsCount = root.findViewById<TextView>(R.id.followingsCount)!!
    private val postsCount = root.findViewById<TextView>(R.id.postsCount)!!
    private val customDataContainer = root.findViewById<LinearLayout>(R.id.custom_data_container)!!
    private val threeDots = root.findViewById<View>(R.id.three_dots)!!

    init {
        root.findViewById<View>(R.id.sideInfoFollowers)!!.setOnClickListener { friend?.let { onHeaderClicked(1, it) } }
        root.findViewById<View>(R.id.sideInfoFollowings)!!.setOnClickListener { friend?.let { onHeaderClicked(2, it) } }
        profileImage.setOnClickListener { friend?.let { onHeaderClicked(3, it) } }
        threeDots.setOnClickListener { onThreeDotsClick(it) }
    }

    fun setFriend(friend: Friend?) {
        this.friend = friend
    }

    fun setCustomFields(fields: ArrayList<CustomUserField>) {
        customFields = fields
    }

    override fun bindHeaderView(viewState: IntHolder?) {
        val f = friend ?: return
        userName.text = f.displayName
        verifiedIcon.visibility = if (f.verified) View.VISIBLE else View.GONE
        followersCount.text = f.followersCount.toString()
        followingsCount.text = f.followedUsersCount.toString()
        postsCount.text = f.postsCount.toString()
        threeDots.visibility = if (fmEnabled) View.VISIBLE else View.GONE
        GlideImageDisplayer2.displayAvatar(f.avatar, profileImage, f.id.toLong(), 600f, GlideImageDisplayer2.PlaceholderType.POST)

        customDataContainer.removeAllViews()
        customFields.filter { it.public }.forEach { field ->
            val value = f.customUserValues.lastOrNull { it.fieldId == field.id }?.value
            if (!value.isNullOrEmpty()) {
                val row = TextView(root.context)
                row.text = "${field.title} $value"
                if (field.valueType == ValueType.URL) {
                    row.setOnClickListener { onSocialIconClick(f, value) }
                }
                customDataContainer.addView(row)
            }
        }
    }
}
