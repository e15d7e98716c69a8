package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.value.UrlType

/**
 * The value a user gave to one custom user field ([fieldId] is the field's id).
 */
data class CustomValue(
        val fieldId: String,
        var value: String?,
        val urlType: UrlType = UrlType.NONE
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readString() ?: "",
            input.readString(),
            UrlType.values()[input.readInt()]
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldId)
        dest.writeString(value)
        dest.writeInt(urlType.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomValue> = object : Parcelable.Creator<CustomValue> {
            override fun createFromParcel(input: Parcel): CustomValue = CustomValue(input)
            override fun newArray(size: Int): Array<CustomValue?> = arrayOfNulls(size)
        }
    }
}
