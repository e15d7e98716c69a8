package uk.co.valroro.disciple.core.repository.music.model.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Metadata2
import uk.co.valroro.disciple.core.kernel.model.value.PostImage
import uk.co.valroro.disciple.core.repository.music.model.value.ArchiveItemType
import app.music.type.MusicService2
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat

class MusicAlbum(
    override var id: String,
    val name: String?,
    val fileType: String?,
    var file: PostImage? = null,
    var meta: Metadata2? = null,
    var premiumOnly: Boolean = false
) : Identifiable, Parcelable {

    /**
     * Computed once during construction, from the file and meta passed in, so assigning file or
     * meta later does not update it.
     */
    val imageVersions: ImageVersions2? = convertImageVersions()

    val appleMusicUrl: String?
        get() = meta?.androidAppleMusicUrl

    val spotifyUrl: String?
        get() = meta?.androidSpotifyUrl

    val archiveItemType: ArchiveItemType
        get() = ArchiveItemType.fromFileType(fileType)

    val copyright: String?
        get() = meta?.copyright

    val coverImage: PostImage?
        get() = meta?.coverImage ?: meta?.thumbnail

    val downloadFileName: String
        get() = this.id

    val duration: Int
        get() {
            // Metadata duration is converted from milliseconds to seconds
            val durationInSeconds = this.meta?.duration?.let { it / 1000 }
            // Metadata wins whenever it has a duration, e.g. 183000 becomes 183 and 1999 becomes 1
            // because integer division truncates; otherwise the file's duration is used unchanged,
            // or 0 when neither is present.
            if (durationInSeconds != null) return durationInSeconds
            val originalDuration = this.file?.duration ?: 0
            return originalDuration
        }

    val fileUrl: String?
        get() = file?.fileUrl

    val releaseDate: String?
        get() = meta?.releaseDate

    val releaseDateFormatted: String
        get() {
            return releaseDate?.let {
                var formatted = it
                // For example, "2021-03-15" becomes "Mar 2021" using the default locale's month
                // names; a string that fails to parse is returned unchanged, and a null release
                // date yields an empty string.
                val parser = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val date = parser.parse(it)
                    formatted = SimpleDateFormat("MMM yyyy").format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                formatted
            } ?: ""
        }

    // Prefers the file's own versions, then its nested image, then the cover image
    private fun convertImageVersions(): ImageVersions2? {
        val currentFile = file
        if (currentFile != null) {
            val versions = currentFile.imageFromApi?.versions
            // An empty version list from the file's own image falls through to the next source,
            // but the nested image's versions are returned even when empty.
            if (versions != null && versions.versions.isNotEmpty()) {
                return versions
            }
            if (currentFile.image != null) {
                currentFile.image?.imageFromApi?.versions?.let { return it }
            }
        }
        return coverImage?.imageFromApi?.versions
    }

    fun getDeepLink(musicService: MusicService2): String? = when (musicService) {
        MusicService2.SPOTIFY -> spotifyUrl
        MusicService2.APPLE_MUSIC -> appleMusicUrl
        else -> null
    }

    /**
     * The file is named only by the id, so two albums with the same id resolve to the same
     * download file.
     */
    fun getDownloadFile(context: Context) = File(
        context.getExternalFilesDir(MusicAlbumTrack.getDownloadDirectory()),
        downloadFileName
    )

    /**
     * Only checks that the file exists, not that it is complete.
     */
    fun isDownloaded(context: Context) = getDownloadFile(context).exists()

    fun hasDeeplinks(): Boolean = spotifyUrl != null || appleMusicUrl != null

    fun isSubscriberOnly(): Boolean = premiumOnly

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // MusicAlbum even with the same id.
        if (o == null || MusicAlbum::class.java != o.javaClass) return false

        val that = o as MusicAlbum

        return id == that.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun describeContents(): Int = 0

    /**
     * Writes id, name and file type, then a 1/0 flag before each optional object, then the premium
     * flag as an int; createFromParcel reads in exactly this order, so any change here must be
     * mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        dest.writeString(this.fileType)
        if (this.file != null) {
            dest.writeInt(1)
            this.file!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (this.meta != null) {
            dest.writeInt(1)
            this.meta!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (this.premiumOnly) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicAlbum> = object : Parcelable.Creator<MusicAlbum> {
            override fun createFromParcel(source: Parcel): MusicAlbum {
                return MusicAlbum(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) PostImage.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) Metadata2.CREATOR.createFromParcel(source) else null,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MusicAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
