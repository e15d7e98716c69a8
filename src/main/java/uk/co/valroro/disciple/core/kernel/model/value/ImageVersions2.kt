package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import java.util.Collections
import java.util.Comparator

/**
 * This class represents a container with the different images versions of a media
 */
class ImageVersions2 : Parcelable {

    @Transient private var imageVersionList: List<ImageVersion2>? = null
    /**
     * Gson's LinkedTreeMap iterates in insertion order.
     */
    val versions: MutableMap<String, ImageVersion2> = LinkedTreeMap<String, ImageVersion2>()

    constructor()

    /**
     * Create a image version2 from a map of ImageVersion2
     * @param input The map of ImageVersion2
     */
    constructor(input: Map<String, ImageVersion2>) {
        setVersions(input)
    }

    constructor(input: Parcel) {
        setVersions(readMapFromParcel(input))
    }

    /**
     * Get the list of ImageVersion2 of this ImageVersions2, sorted by height
     * @return A list of ImageVersion2
     */
    fun getImages(): List<ImageVersion2>? {
        if (imageVersionList == null) {
            // Sorting a copy leaves the versions map's own order untouched.
            imageVersionList = ArrayList(versions.values)
            // Ascending by height; Collections.sort is stable, so equal heights keep map order.
            Collections.sort(imageVersionList!!, ImageVersionHeightComparator())
        }
        return imageVersionList
    }

    /**
     * Reads the map from the parcelable object
     *
     * @param input The parcel to read from
     * @return The map contained in the parcelable object
     */
    fun readMapFromParcel(input: Parcel): Map<String, ImageVersion2> {
        val map = HashMap<String, ImageVersion2>()
        val size = input.readInt()
        // Entries come back in the order writeMapToParcel wrote them; a count of 0 gives an empty
        // map.
        for (i in 0..size - 1) {
            val key = input.readString() as String
            // A null or non-ImageVersion2 entry makes the cast throw.
            val value = input.readParcelable<Parcelable>(ImageVersion2::class.java.classLoader) as ImageVersion2
            map[key] = value
        }
        return map
    }

    /**
     * Set the versions map
     *
     * @param map The new map
     */
    fun setVersions(map: Map<String, ImageVersion2>) {
        // Contents are replaced in place because versions is a val.
        this.versions.clear()
        this.versions.putAll(map)
    }

    /**
     * Writes the map to the parcel
     *
     * @param out The parcel to save to
     */
    fun writeMapToParcel(out: Parcel, map: Map<String, Parcelable>, flags: Int) {
        // Layout is the count followed by key/value pairs; readMapFromParcel must read the same
        // sequence.
        out.writeInt(map.size)
        for ((key, value) in map) {
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeMapToParcel(dest, versions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ImageVersions2(versions=$versions, imageVersionList=$imageVersionList)"
    }

    class ImageVersionHeightComparator : Comparator<ImageVersion2> {
        override fun compare(lhs: ImageVersion2, rhs: ImageVersion2): Int {
            return if(lhs.height < rhs.height) -1 else if(lhs.height == rhs.height) 0 else 1
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ImageVersions2> = object : Parcelable.Creator<ImageVersions2> {
            override fun createFromParcel(`in`: Parcel): ImageVersions2 {
                return ImageVersions2(`in`)
            }

            override fun newArray(size: Int): Array<ImageVersions2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
