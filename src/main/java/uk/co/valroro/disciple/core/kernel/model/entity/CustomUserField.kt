package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.value.ValueType

/**
 * A profile field the community defines (text, date, url, choices); users fill it in on their profile.
 */
data class CustomUserField(
        val id: String,
        val title: String,
        val valueType: ValueType,
        val mandatory: Boolean,
        val showOnOnboarding: Boolean,
        val public: Boolean,
        val choices: List<Choice>
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readString() ?: "",
            input.readString() ?: "",
            ValueType.values()[input.readInt()],
            input.readInt() == 1,
            input.readInt() == 1,
            input.readInt() == 1,
            input.createTypedArrayList(Choice.CREATOR) ?: emptyList<Choice>()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeInt(valueType.ordinal)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (showOnOnboarding) 1 else 0)
        dest.writeInt(if (public) 1 else 0)
        dest.writeTypedList(choices)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomUserField> = object : Parcelable.Creator<CustomUserField> {
            override fun createFromParcel(input: Parcel): CustomUserField = CustomUserField(input)
            override fun newArray(size: Int): Array<CustomUserField?> = arrayOfNulls(size)
        }
    }
}
