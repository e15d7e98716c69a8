package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One of the answers a choice custom user field offers.
 */
data class Choice(
        val id: String,
        val label: String
) : Parcelable {

    constructor(input: Parcel) : this(input.readString() ?: "", input.readString() ?: "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Choice> = object : Parcelable.Creator<Choice> {
            override fun createFromParcel(input: Parcel): Choice = Choice(input)
            override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
        }
    }
}
