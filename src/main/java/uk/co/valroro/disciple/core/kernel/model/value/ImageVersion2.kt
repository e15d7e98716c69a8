package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * One version (size) of an image: where it is and how big it is.
 */
data class ImageVersion2(
        val baseUrl: String,
        val thumbnailUrl: String,
        val extension: String,
        val mimeType: String,
        val width: Int,
        val height: Int
) : Parcelable {

    /** Width over height (1 when the height is not known). */
    val aspectRatio: Float
        get() = if (height == 0) 1f else width.toFloat() / height

    constructor(input: Parcel) : this(
            input.readString() ?: "",
            input.readString() ?: "",
            input.readString() ?: "",
            input.readString() ?: "",
            input.readInt(),
            input.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(extension)
        dest.writeString(mimeType)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageVersion2> = object : Parcelable.Creator<ImageVersion2> {
            override fun createFromParcel(input: Parcel): ImageVersion2 = ImageVersion2(input)
            override fun newArray(size: Int): Array<ImageVersion2?> = arrayOfNulls(size)
        }
    }
}
