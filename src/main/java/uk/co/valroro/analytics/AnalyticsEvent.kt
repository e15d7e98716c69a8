package uk.co.valroro.analytics

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/** One analytics event: its id, name, time and attributes; sent to AnalyticsService in an Intent. */
class AnalyticsEvent(
    val name: String,
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val attributes: MutableMap<String, String> = HashMap()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeLong(timestamp)
        parcel.writeInt(attributes.size)
        attributes.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "AnalyticsEvent(name=$name, id=$id, timestamp=$timestamp, attributes=$attributes)"

    companion object CREATOR : Parcelable.Creator<AnalyticsEvent> {
        override fun createFromParcel(parcel: Parcel): AnalyticsEvent {
            val name = parcel.readString() ?: ""
            val id = parcel.readString() ?: ""
            val timestamp = parcel.readLong()
            val attributes = HashMap<String, String>()
            repeat(parcel.readInt()) {
                attributes[parcel.readString() ?: ""] = parcel.readString() ?: ""
            }
            return AnalyticsEvent(name, id, timestamp, attributes)
        }

        override fun newArray(size: Int): Array<AnalyticsEvent?> = arrayOfNulls(size)
    }
}
