package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * An image the backend holds, with its versions (sizes).
 */
data class ImageFromApi(
        val id: String,
        val versions: ImageVersions2
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readString() ?: "",
            input.readParcelable<ImageVersions2>(ImageVersions2::class.java.classLoader) ?: ImageVersions2()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(versions, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageFromApi> = object : Parcelable.Creator<ImageFromApi> {
            override fun createFromParcel(input: Parcel): ImageFromApi = ImageFromApi(input)
            override fun newArray(size: Int): Array<ImageFromApi?> = arrayOfNulls(size)
        }
    }
}
