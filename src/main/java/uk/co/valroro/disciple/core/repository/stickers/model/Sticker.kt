package uk.co.valroro.disciple.core.repository.stickers.model

import android.os.Parcel
import android.os.Parcelable

import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A sticker, in PNG and WebP.
 */
data class Sticker(
        override val id: String,
        val png: ImageFromApi?,
        val webp: ImageFromApi?
) : Identifiable, Parcelable {

    constructor(input: Parcel) : this(
            id = input.readString() ?: "",
            png = input.readParcelable(ImageFromApi::class.java.classLoader),
            webp = input.readParcelable(ImageFromApi::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(png, flags)
        dest.writeParcelable(webp, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(input: Parcel): Sticker = Sticker(input)
            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }
    }
}
