/*
 * Wraps one entry of albumTracks, picked by trackIndex, so that it can be played, walked to the
 * end of the list, or passed between Android components as a Parcelable. Iterating and toPlaylist
 * build fresh MusicAlbumTrack objects over the same album and list, one for each following index.
 * play chooses between the downloaded file and the remote URL.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import android.content.Context
import android.media.MediaPlayer
import android.os.Parcel
import android.os.Parcelable
import app.account.switchmaps.Identifiable
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList

class MusicAlbumTrack(val album: MusicAlbum,
                      val albumTracks: List<MusicAlbum>,
                      val trackIndex: Int) : Identifiable, Iterable<MusicAlbumTrack>, Parcelable {
    var alternativeImageUrl: String? = null
    var alternativeInfo: Boolean = false

    /**
     * This throws if trackIndex lies outside albumTracks, so an instance can only exist for a
     * valid index, and id is taken from that element.
     */
    val track: MusicAlbum = albumTracks[trackIndex]
    override val id: String = track.id

    /**
     * Only the player's source is set here; preparing and starting are left to the caller. A
     * downloaded track is read through its local file's descriptor, and any other track gets its
     * URL.
     */
    fun play(context: Context, mp: MediaPlayer) {
        if (isDownloaded(context)) {
            mp.setDataSource(FileInputStream(getDownloadedFile(context)).fd)
        } else {
            mp.setDataSource(getFileUrl())
        }
    }

    fun getDownloadedFile(context: Context): File = track.getDownloadFile(context)
    fun isDownloaded(context: Context) = track.isDownloaded(context)
    fun getFileUrl() = track.fileUrl ?: ""
    fun getName(): String? = track.name

    // Iterates over this track and every following track of the album
    override fun iterator(): Iterator<MusicAlbumTrack> = object : Iterator<MusicAlbumTrack> {
        private var index = trackIndex
        override fun hasNext(): Boolean = index < albumTracks.size
        // Each call builds a new track that shares album and albumTracks, then advances the index.
        // For example, trackIndex 2 of a 5-element list yields indices 2, 3 and 4.
        override fun next(): MusicAlbumTrack = MusicAlbumTrack(album, albumTracks, index++)
    }

    fun toPlaylist(): List<MusicAlbumTrack> {
        val list = ArrayList<MusicAlbumTrack>()
        for (musicAlbumTrack in this) {
            list.add(musicAlbumTrack)
        }
        return list
    }

    override fun describeContents(): Int = 0
    /**
     * The order is album, list size, each element, then trackIndex. createFromParcel reads the
     * values back in exactly this order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        album.writeToParcel(parcel, 0)
        val albums = albumTracks
        parcel.writeInt(albums.size)
        for (album in albums) {
            album.writeToParcel(parcel, 0)
        }
        parcel.writeInt(trackIndex)
    }

    class MusicAlbumTrackCreator : Parcelable.Creator<MusicAlbumTrack> {
        override fun createFromParcel(source: Parcel): MusicAlbumTrack {
            val mainTrack = MusicAlbum.CREATOR.createFromParcel(source)
            val tracksLength = source.readInt()
            val list = ArrayList<MusicAlbum>(tracksLength)
            for (i in 0 until tracksLength) {
                list.add(MusicAlbum.CREATOR.createFromParcel(source))
            }
            return MusicAlbumTrack(mainTrack, list, source.readInt())
        }

        override fun newArray(size: Int): Array<MusicAlbumTrack?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Because this is a var, changing it redirects downloadsDirectory, which rereads it on
         * every access.
         */
        var trackDownloadsTag: String = "TrackDownloads4"

        /** Downloaded tracks are kept in a folder of their own, named by [trackDownloadsTag]. */
        fun getDownloadDirectory(): String = trackDownloadsTag

        /** The external-files subdirectory of the offline audio. */
        val downloadsDirectory: String
            get() = getDownloadDirectory()
        @JvmField
        val CREATOR: Parcelable.Creator<MusicAlbumTrack> = MusicAlbumTrackCreator()
    }
}
