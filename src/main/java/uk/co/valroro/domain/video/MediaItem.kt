package uk.co.valroro.domain.video

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType

/**
 * One image or video shown by the media viewer: what it is, where its picture is, which video to load
 * (and whether that video is loaded with its ad: [archiveId] is passed as VideoRepository.loadVideos' withAd),
 * and the product that unlocks it.
 */
data class MediaItem(
    val type: ArchiveItemType,
    val imageUrl: String?,
    val videoId: Long,
    val archiveId: Boolean,
    val isPrivate: Boolean,
    val productId: String?
) : Parcelable {

    constructor(input: Parcel) : this(
        type = ArchiveItemType.values()[input.readInt()],
        imageUrl = input.readString(),
        videoId = input.readLong(),
        archiveId = input.readInt() == 1,
        isPrivate = input.readInt() == 1,
        productId = input.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(imageUrl)
        dest.writeLong(videoId)
        dest.writeInt(if (archiveId) 1 else 0)
        dest.writeInt(if (isPrivate) 1 else 0)
        dest.writeString(productId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MediaItem> = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(source)
            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
