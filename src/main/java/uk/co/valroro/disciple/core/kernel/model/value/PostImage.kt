package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * A file of the archive or of the music section (an image, audio, video or document) and its image.
 */
data class PostImage(
        val id: Long?,
        val hidePublishedDate: Boolean,
        val imageFromApi: ImageFromApi?,
        val fileUrl: String?,
        val duration: Int?,
        val image: PostImage?,
        val title: String?,
        val summary: String?,
        val publishedAt: DateTime?,
        val displayUrl: String?,
        val checkForAd: Boolean
) : Parcelable {

    constructor(input: Parcel) : this(
            input.readValue(Long::class.java.classLoader) as Long?,
            input.readInt() == 1,
            input.readParcelable(ImageFromApi::class.java.classLoader),
            input.readString(),
            input.readValue(Int::class.java.classLoader) as Int?,
            input.readParcelable(PostImage::class.java.classLoader),
            input.readString(),
            input.readString(),
            (input.readValue(Long::class.java.classLoader) as Long?)?.let { DateTime(it) },
            input.readString(),
            input.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeInt(if (hidePublishedDate) 1 else 0)
        dest.writeParcelable(imageFromApi, flags)
        dest.writeString(fileUrl)
        dest.writeValue(duration)
        dest.writeParcelable(image, flags)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeValue(publishedAt?.millis)
        dest.writeString(displayUrl)
        dest.writeInt(if (checkForAd) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostImage> = object : Parcelable.Creator<PostImage> {
            override fun createFromParcel(input: Parcel): PostImage = PostImage(input)
            override fun newArray(size: Int): Array<PostImage?> = arrayOfNulls(size)
        }
    }
}
