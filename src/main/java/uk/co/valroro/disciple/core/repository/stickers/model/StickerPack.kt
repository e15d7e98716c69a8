package uk.co.valroro.disciple.core.repository.stickers.model

import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable

/**
 * A pack of stickers, sold in the store under [productName] (free packs have none).
 */
data class StickerPack(
        override val id: String,
        val title: String?,
        val description: String?,
        val status: String?,
        val thumbnail: Sticker,
        val productName: String?,
        val stickers: List<Sticker>
) : Identifiable, Parcelable {

    /** A pack sold in the store (it has a product name). */
    val isPremium: Boolean
        get() = !productName.isNullOrEmpty()

    constructor(input: Parcel) : this(
            id = input.readString() ?: "",
            title = input.readString(),
            description = input.readString(),
            status = input.readString(),
            thumbnail = input.readParcelable(Sticker::class.java.classLoader)!!,
            productName = input.readString(),
            stickers = input.createTypedArrayList(Sticker.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(status)
        dest.writeParcelable(thumbnail, flags)
        dest.writeString(productName)
        dest.writeTypedList(stickers)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StickerPack> = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(input: Parcel): StickerPack = StickerPack(input)
            override fun newArray(size: Int): Array<StickerPack?> = arrayOfNulls(size)
        }
    }
}
