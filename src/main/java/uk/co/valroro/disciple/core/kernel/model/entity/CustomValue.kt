package uk.co.valroro.disciple.core.kernel.model.entity

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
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

    /** The value as a profile shows it: a date (sent as yyyy-MM-dd) in the user's date format, others as they are. */
    fun formatValue(valueType: ValueType): String {
        val text = value ?: return ""
        if (valueType != ValueType.DATE) return text
        return try {
            val date = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(text)
            if (date == null) text else java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date)
        } catch (e: java.text.ParseException) {
            text
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomValue> = object : Parcelable.Creator<CustomValue> {
            override fun createFromParcel(input: Parcel): CustomValue = CustomValue(input)
            override fun newArray(size: Int): Array<CustomValue?> = arrayOfNulls(size)
        }
    }
}
