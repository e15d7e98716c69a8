package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

/**
 * What the archive knows about an item beyond its file: music data (codes, artists, release,
 * streaming links), its images and how its links are shown.
 */
data class Metadata2(
        val title: String?,
        val description: String?,
        val upc: String?,
        val isrc: String?,
        val artistsNames: String?,
        val releaseDate: String?,
        val copyright: String?,
        val type: String?,
        val credits: String?,
        val coverImage: PostImage?,
        val secondaryImage: PostImage?,
        val thumbnail: PostImage?,
        val artwork: ImageFromApi?,
        val duration: Int?,
        val androidSpotifyUrl: String?,
        val androidAppleMusicUrl: String?,
        val androidLinkUrl: String?,
        val linksAppearNative: Boolean,
        val linksShareable: Boolean
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readParcelable(PostImage::class.java.classLoader),
            input.readParcelable(PostImage::class.java.classLoader),
            input.readParcelable(PostImage::class.java.classLoader),
            input.readParcelable(ImageFromApi::class.java.classLoader),
            input.readValue(Int::class.java.classLoader) as Int?,
            input.readString(),
            input.readString(),
            input.readString(),
            input.readInt() == 1,
            input.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(upc)
        dest.writeString(isrc)
        dest.writeString(artistsNames)
        dest.writeString(releaseDate)
        dest.writeString(copyright)
        dest.writeString(type)
        dest.writeString(credits)
        dest.writeParcelable(coverImage, flags)
        dest.writeParcelable(secondaryImage, flags)
        dest.writeParcelable(thumbnail, flags)
        dest.writeParcelable(artwork, flags)
        dest.writeValue(duration)
        dest.writeString(androidSpotifyUrl)
        dest.writeString(androidAppleMusicUrl)
        dest.writeString(androidLinkUrl)
        dest.writeInt(if (linksAppearNative) 1 else 0)
        dest.writeInt(if (linksShareable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Metadata2> = object : Parcelable.Creator<Metadata2> {
            override fun createFromParcel(input: Parcel): Metadata2 = Metadata2(input)
            override fun newArray(size: Int): Array<Metadata2?> = arrayOfNulls(size)
        }
    }
}
