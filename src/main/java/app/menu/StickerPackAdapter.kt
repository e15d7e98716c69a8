package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.ilovemeuni.R

/** The stickers of a pack, shown in the pack's details dialog. */
class StickerPackAdapter(private val stickerPack: StickerPack) : RecyclerView.Adapter<StickerPackAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.sticker_image)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker, parent, false))

    override fun getItemCount(): Int = stickerPack.stickers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sticker = stickerPack.stickers[position]
        GlideImageDisplayer2.displayImagePlaceholder(
                (sticker.webp ?: sticker.png)?.versions,
                holder.img,
                ImageScaleType.PLAIN,
                100.0f,
                0)
    }
}
