/*
 * Sets up the endless album list adapter, where empty, no-internet and loader rows use generic
 * holders and real albums use item_album with AlbumViewHolder, passing clicks to onClick. Each
 * newly created AlbumViewHolder gets the archive_item_image_height dimension from resources.
 */
package app.injection.music.albums

import android.content.Context
import app.endless.list.adapter.BaseEndlessListAdapter
import app.endless.list.adapter.CustomViewHolder
import app.endless.list.adapter.EndlessItemViewHolder
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class MusicAlbumAdapter(private val context: Context, onClick: (MusicAlbum, Int) -> Unit) :
    BaseEndlessListAdapter<MusicAlbum>(
        R.layout.item_album_empty to CustomViewHolder::class,
        R.layout.item_album_no_internet to CustomViewHolder::class,
        R.layout.item_album_loader to EndlessItemViewHolder::class,
        customLayouts = listOf(R.layout.item_album to AlbumViewHolder::class),
        listener = onClick
    ) {
    /**
     * Other holder types pass through untouched, and the same instance is returned in every case.
     */
    override fun onViewHolderCreated(newViewHolder: BaseEndlessListViewHolder<MusicAlbum>): BaseEndlessListViewHolder<MusicAlbum> {
        if (newViewHolder is AlbumViewHolder) {
            newViewHolder.setImageHeight(context.resources.getDimension(R.dimen.archive_item_image_height))
        }
        return newViewHolder
    }
}
