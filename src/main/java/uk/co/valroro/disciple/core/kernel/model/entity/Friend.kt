package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Relationship

/**
 * Another user of the community (post author, member, friend, follower...) as the current user sees them.
 */
data class Friend(
        override val id: String,
        val displayName: String = "",
        var relationship: Relationship = Relationship.NO_RELATION,
        val acceptsFriendRequests: Boolean = false,
        val verified: Boolean = false,
        val avatar: ImageFromApi? = null,
        val friendsCount: Int = 0,
        var followersCount: Int = 0,
        val followedUsersCount: Int = 0,
        val postsCount: Int = 0,
        var followed: Boolean = false,
        val followable: Boolean = false,
        val groups: MutableList<Group> = mutableListOf(),
        val customUserValues: List<CustomValue> = emptyList(),
        val friendRequest: FriendRequest? = null,
        val friend: Friend? = null
) : Identifiable, Parcelable {

    val isFriend: Boolean
        get() = relationship == Relationship.FRIEND

    constructor(input: Parcel) : this(
            id = input.readString() ?: "",
            displayName = input.readString() ?: "",
            relationship = Relationship.values()[input.readInt()],
            acceptsFriendRequests = input.readInt() == 1,
            verified = input.readInt() == 1,
            avatar = input.readParcelable(ImageFromApi::class.java.classLoader),
            friendsCount = input.readInt(),
            followersCount = input.readInt(),
            followedUsersCount = input.readInt(),
            postsCount = input.readInt(),
            followed = input.readInt() == 1,
            followable = input.readInt() == 1,
            groups = input.createTypedArrayList(Group.CREATOR) ?: mutableListOf<Group>(),
            customUserValues = input.createTypedArrayList(CustomValue.CREATOR) ?: emptyList<CustomValue>(),
            friendRequest = input.readParcelable(FriendRequest::class.java.classLoader),
            friend = input.readParcelable(Friend::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeInt(relationship.ordinal)
        dest.writeInt(if (acceptsFriendRequests) 1 else 0)
        dest.writeInt(if (verified) 1 else 0)
        dest.writeParcelable(avatar, flags)
        dest.writeInt(friendsCount)
        dest.writeInt(followersCount)
        dest.writeInt(followedUsersCount)
        dest.writeInt(postsCount)
        dest.writeInt(if (followed) 1 else 0)
        dest.writeInt(if (followable) 1 else 0)
        dest.writeTypedList(groups)
        dest.writeTypedList(customUserValues)
        dest.writeParcelable(friendRequest, flags)
        dest.writeParcelable(friend, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Friend> = object : Parcelable.Creator<Friend> {
            override fun createFromParcel(input: Parcel): Friend = Friend(input)
            override fun newArray(size: Int): Array<Friend?> = arrayOfNulls(size)
        }
    }
}
