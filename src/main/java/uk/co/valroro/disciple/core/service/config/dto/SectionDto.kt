package uk.co.valroro.disciple.core.service.config.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * One item of the configured navigation.
 */
class SectionDto(
    val type: SectionType? = null,
    val title: String? = null,
    val wallId: String? = null,
    val artistDefaultWall: Boolean = false,
    val archiveFolderId: String? = null,
    val folderId: Long? = null,
    val url: String? = null
) : Parcelable {
    var alertMessage: String? = null

    constructor(input: Parcel) : this(
        type = input.readString()?.let { SectionType.valueOf(it) },
        title = input.readString(),
        wallId = input.readString(),
        artistDefaultWall = input.readInt() == 1,
        archiveFolderId = input.readString(),
        folderId = input.readValue(Long::class.java.classLoader) as Long?,
        url = input.readString()
    ) {
        alertMessage = input.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type?.name)
        dest.writeString(title)
        dest.writeString(wallId)
        dest.writeInt(if (artistDefaultWall) 1 else 0)
        dest.writeString(archiveFolderId)
        dest.writeValue(folderId)
        dest.writeString(url)
        dest.writeString(alertMessage)
    }

    override fun describeContents(): Int = 0

    fun isWall(): Boolean = type == SectionType.wall || type == SectionType.fanwall

    fun isWellFormed(): Boolean = type != null && !title.isNullOrEmpty()

    enum class SectionType {
        onefeed, home, wall, fanwall, friends, events, live, archive, merchandise, immersive_wall, music, web, support
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SectionDto> = object : Parcelable.Creator<SectionDto> {
            override fun createFromParcel(input: Parcel): SectionDto = SectionDto(input)
            override fun newArray(size: Int): Array<SectionDto?> = arrayOfNulls(size)
        }
    }
}
