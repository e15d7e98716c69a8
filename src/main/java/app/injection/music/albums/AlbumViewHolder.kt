/*
 * Binds one MusicAlbum to an album list row, filling the name, an icon for its archive type, an
 * image loaded through GlideImageDisplayer2, the formatted duration and the release date. Views
 * are looked up lazily the first time they are used. The bound album is kept in item so that the
 * click listener, set once in init, reports the current album with index 0.
 */
package app.injection.music.albums

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import uk.co.valroro.disciple.core.repository.music.model.value.ArchiveItemType as ArchiveItemType2
import app.notification.PlayerViewHolder
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class AlbumViewHolder(val root: View, onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListViewHolder<MusicAlbum>(root, onClick) {

    val albumName by lazy { root.findViewById<TextView>(R.id.album_name) }
    val cardImage by lazy { root.findViewById<ImageView>(R.id.album_image)!! }
    val duration by lazy { root.findViewById<TextView>(R.id.duration) }
    val albumDate by lazy { root.findViewById<TextView>(R.id.album_date) }
    var item: MusicAlbum? = null
        private set

    init {
        root.setOnClickListener({
            // Reads item at click time, so a recycled row reports the album it is bound to now; a
            // click before the first bind does nothing.
            item?.let { onClick(it, 0) }
        })

    }

    override fun bind(item: MusicAlbum) {

        this.item = item
        // The name is set only for albums with no fileType; other rows keep whatever text the view
        // already has.
        if (item.fileType == null && albumName != null) {
            albumName!!.text = item.name
        }
        val iconType = getIconForType(item)
        // Zero means this type has no icon, so the image view is left unchanged before the Glide
        // call.
        if (iconType != 0) {
            cardImage!!.setImageResource(iconType)
        }
        val kVariant = item.imageVersions
        GlideImageDisplayer2.displayImagePlaceholder(kVariant, cardImage, ImageScaleType.PLAIN, 800f)
        if (duration != null) {
            duration!!.text = PlayerViewHolder.formatTime(item.duration)
        }
        albumDate!!.text = item.releaseDateFormatted
    }


    /**
     * AUDIO and DOCUMENT map to drawables; every other type, including null, falls to else and
     * returns 0.
     */
    fun getIconForType(item: MusicAlbum): Int {
        val k = item.archiveItemType
        return when (k) {
            ArchiveItemType2.AUDIO ->  R.drawable.icon_archive_music
            ArchiveItemType2.DOCUMENT ->  R.drawable.icon_archive_document
            else ->  0
        }
    }


    // Intentionally does nothing.
    fun setImageHeight(height: Float) {
    }
}
