package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission

/**
 * A group (wall) of the community, as the current user sees it.
 */
data class Group(
        val key: String? = null,
        val name: String? = null,
        val membershipType: MembershipType = MembershipType.PUBLIC,
        val postingPermission: PostingPermission = PostingPermission.EVERYONE,
        val hottestFilterEnabled: Boolean = false,
        val membersCount: Int = 0,
        val userRole: UserRole = UserRole.MEMBER,
        val description: String? = null,
        val layoutType: LayoutType? = null,
        val image: ImageFromApi? = null,
        var membership: UserMembership = UserMembership.NOT_MEMBER,
        val membersViewable: Boolean = true,
        val onefeed: Boolean = false,
        val defaultImage: Boolean = false,
        val themeChecksum: String? = null,
        val commentingEnabled: Boolean = true,
        val sharingEnabled: Boolean = true,
        val totalPostsCount: Int? = null,
        val totalLikesCount: String? = null,
        val joined: Boolean = false,
        /** A subgroup of another group, or the community's fan wall (what a link to the group opens). */
        val isChild: Boolean? = false,
        val isFan: Boolean? = false
) : Identifiable, Parcelable {

    override val id: String
        get() = key ?: ""

    /** Moderators and administrators may accept, refuse and remove members. */
    val canManageMembers: Boolean
        get() = userRole == UserRole.MODERATOR || userRole == UserRole.ADMINISTRATOR

    constructor(input: Parcel) : this(
            key = input.readString(),
            name = input.readString(),
            membershipType = MembershipType.values()[input.readInt()],
            postingPermission = PostingPermission.values()[input.readInt()],
            hottestFilterEnabled = input.readInt() == 1,
            membersCount = input.readInt(),
            userRole = UserRole.values()[input.readInt()],
            description = input.readString(),
            layoutType = input.readString()?.let { LayoutType.valueOf(it) },
            image = input.readParcelable(ImageFromApi::class.java.classLoader),
            membership = UserMembership.values()[input.readInt()],
            membersViewable = input.readInt() == 1,
            onefeed = input.readInt() == 1,
            defaultImage = input.readInt() == 1,
            themeChecksum = input.readString(),
            commentingEnabled = input.readInt() == 1,
            sharingEnabled = input.readInt() == 1,
            totalPostsCount = input.readValue(Int::class.java.classLoader) as Int?,
            totalLikesCount = input.readString(),
            joined = input.readInt() == 1,
            isChild = input.readInt() == 1,
            isFan = input.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(membershipType.ordinal)
        dest.writeInt(postingPermission.ordinal)
        dest.writeInt(if (hottestFilterEnabled) 1 else 0)
        dest.writeInt(membersCount)
        dest.writeInt(userRole.ordinal)
        dest.writeString(description)
        dest.writeString(layoutType?.name)
        dest.writeParcelable(image, flags)
        dest.writeInt(membership.ordinal)
        dest.writeInt(if (membersViewable) 1 else 0)
        dest.writeInt(if (onefeed) 1 else 0)
        dest.writeInt(if (defaultImage) 1 else 0)
        dest.writeString(themeChecksum)
        dest.writeInt(if (commentingEnabled) 1 else 0)
        dest.writeInt(if (sharingEnabled) 1 else 0)
        dest.writeValue(totalPostsCount)
        dest.writeString(totalLikesCount)
        dest.writeInt(if (joined) 1 else 0)
        dest.writeInt(if (isChild == true) 1 else 0)
        dest.writeInt(if (isFan == true) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        private val UUID_PATTERN = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

        /** A UUID key names a local wall (a hashtag feed) rather than a group of the server. */
        fun checkGroupKeyIsUUID(key: String?): Boolean = key != null && UUID_PATTERN.matches(key)

        @JvmField val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun createFromParcel(input: Parcel): Group = Group(input)
            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
