package uk.co.valroro.domain.music.trackview

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.endless.list.adapter.EndlessListAdapter
import app.endlesslist.EndlessList
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.injection.music.factory.DownloadProgressMonitor2
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * The tracks of an album; a tap passes the track and its position on.
 * [downloadProgressMonitor] and [activity] are the screen's download monitor and host activity.
 */
class MusicTrackAdapter2(
    private val downloadProgressMonitor: DownloadProgressMonitor2,
    private val activity: Activity,
    private val onClick: (MusicAlbum, Int) -> Unit
) : EndlessListAdapter<MusicAlbum, Void>(customLayout = R.layout.item_album) {

    fun setItems(tracks: EndlessList<MusicAlbum>) {
        update(tracks)
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<MusicAlbum, Void> =
        TrackViewHolder(view)

    private inner class TrackViewHolder(root: View) : BaseEndlessListViewHolder2<MusicAlbum, Void>(root) {
        private val name = root.findViewById<TextView>(R.id.album_name)!!
        private val image = root.findViewById<ImageView>(R.id.album_image)!!
        private val duration = root.findViewById<TextView>(R.id.duration)!!
        private val date = root.findViewById<TextView>(R.id.album_date)!!
        private var track: MusicAlbum? = null

        init {
            root.setOnClickListener { track?.let { onClick(it, adapterPosition) } }
        }

        override fun bindCustomView(element: MusicAlbum, viewState: Void?) {
            track = element
            name.text = element.name
            duration.text = String.format("%d:%02d", element.duration / 60, element.duration % 60)
            date.text = element.releaseDate
            GlideImageDisplayer2.displayImagePlaceholder(element.imageVersions, image, ImageScaleType.PLAIN, 200f)
        }
    }
}
