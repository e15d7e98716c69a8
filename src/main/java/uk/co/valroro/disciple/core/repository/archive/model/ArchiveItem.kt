package uk.co.valroro.disciple.core.repository.archive.model

import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.kernel.model.value.PostImage

/**
 * A folder or a file of the archive, with its metadata, whether it is for subscribers or for sale,
 * and whether it is (being) downloaded to the device.
 */
data class ArchiveItem(
        override val id: String,
        val name: String,
        val fileType: ArchiveItemType,
        val file: PostImage?,
        val meta: Metadata2?,
        val premiumOnly: Boolean,
        val hasNestedFolders: Boolean,
        val viewType: ArchiveViewType,
        val productName: String?,
        val contentTags: List<String>?,
        val publishedAt: DateTime?,
        val displayUrl: String?,
        var isDownloading: Boolean,
        var isDownloaded: Boolean,
        val downloadable: Boolean,
        val listContent: List<ArchiveItem>?,
        val hideNames: Boolean
) : Identifiable, Parcelable {

    /** The file's url after its redirect was followed, once the download resolved it. */
    var redirectedUrl: String? = null

    /** Every image of the item (file, its image, and the metadata's), all saved for offline use. */
    val allImages: List<ImageFromApi>
        get() = listOfNotNull(
                file?.imageFromApi,
                file?.image?.imageFromApi,
                meta?.coverImage?.imageFromApi,
                meta?.secondaryImage?.imageFromApi,
                meta?.thumbnail?.imageFromApi,
                meta?.artwork
        )

    /** The virtual "Downloads" folder of the items saved on the device. */
    val isDownloadArchiveFolder: Boolean
        get() = id == DOWNLOAD_ARCHIVE_FOLDER_ID

    /** The file name of the item's offline audio copy. */
    val audioDownloadFileName: String
        get() = "archive_$id.mp3"

    constructor(input: Parcel) : this(
            id = input.readString() ?: "",
            name = input.readString() ?: "",
            fileType = ArchiveItemType.values()[input.readInt()],
            file = input.readParcelable(PostImage::class.java.classLoader),
            meta = input.readParcelable(Metadata2::class.java.classLoader),
            premiumOnly = input.readInt() == 1,
            hasNestedFolders = input.readInt() == 1,
            viewType = ArchiveViewType.values()[input.readInt()],
            productName = input.readString(),
            contentTags = input.createStringArrayList(),
            publishedAt = (input.readValue(Long::class.java.classLoader) as Long?)?.let { DateTime(it) },
            displayUrl = input.readString(),
            isDownloading = input.readInt() == 1,
            isDownloaded = input.readInt() == 1,
            downloadable = input.readInt() == 1,
            listContent = input.createTypedArrayList(CREATOR),
            hideNames = input.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(fileType.ordinal)
        dest.writeParcelable(file, flags)
        dest.writeParcelable(meta, flags)
        dest.writeInt(if (premiumOnly) 1 else 0)
        dest.writeInt(if (hasNestedFolders) 1 else 0)
        dest.writeInt(viewType.ordinal)
        dest.writeString(productName)
        dest.writeStringList(contentTags)
        dest.writeValue(publishedAt?.millis)
        dest.writeString(displayUrl)
        dest.writeInt(if (isDownloading) 1 else 0)
        dest.writeInt(if (isDownloaded) 1 else 0)
        dest.writeInt(if (downloadable) 1 else 0)
        dest.writeTypedList(listContent)
        dest.writeInt(if (hideNames) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** A folder id as the archive screen reads it (a number), that no folder of the backend has. */
        const val DOWNLOAD_ARCHIVE_FOLDER_ID = "-1"

        /** The "Downloads" folder shown at the archive's root when items are saved offline. */
        val downloadArchiveItem: ArchiveItem by lazy {
            ArchiveItem(DOWNLOAD_ARCHIVE_FOLDER_ID, "Downloads", ArchiveItemType.FOLDER, null, null,
                    false, false, ArchiveViewType.LIST, null, null, null, null,
                    false, false, false, null, false)
        }

        @JvmField val CREATOR: Parcelable.Creator<ArchiveItem> = object : Parcelable.Creator<ArchiveItem> {
            override fun createFromParcel(input: Parcel): ArchiveItem = ArchiveItem(input)
            override fun newArray(size: Int): Array<ArchiveItem?> = arrayOfNulls(size)
        }
    }
}
