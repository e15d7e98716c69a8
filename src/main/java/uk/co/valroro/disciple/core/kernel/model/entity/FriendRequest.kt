package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A friend request between two users, in the [state] the backend gives it (pending, accepted...).
 */
data class FriendRequest(
        val id: String,
        val state: String?,
        val sender: Friend?,
        val receiver: Friend?
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readString() ?: "",
            input.readString(),
            input.readParcelable(Friend::class.java.classLoader),
            input.readParcelable(Friend::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(state)
        dest.writeParcelable(sender, flags)
        dest.writeParcelable(receiver, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FriendRequest> = object : Parcelable.Creator<FriendRequest> {
            override fun createFromParcel(input: Parcel): FriendRequest = FriendRequest(input)
            override fun newArray(size: Int): Array<FriendRequest?> = arrayOfNulls(size)
        }
    }
}
