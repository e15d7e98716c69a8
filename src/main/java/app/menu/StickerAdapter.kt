/*
 * Shows one image cell per sticker in a pack and reports taps as a stream. getView inflates
 * item_sticker only when no view is recycled, keeps its ImageView in a ViewHolder tag, then loads
 * the sticker image and binds a click that emits the sticker with its pack.
 */
package app.menu

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.log.DebugLog
import app.view.exo.ViewUtils
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.repository.stickers.model.Sticker
import uk.co.valroro.disciple.core.repository.stickers.model.StickerInPack
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.ilovemeuni.R

class StickerAdapter (var stickerPack: StickerPack): BaseAdapter() {
    /**
     * Subscribers get only clicks made after they subscribe; earlier clicks are not replayed.
     */
    val stickerClicks = PublishSubject.create<StickerInPack>()

    override fun getCount(): Int = stickerPack.stickers.size
    override fun getItem(position: Int): Any? = stickerPack.stickers[position]
    /**
     * Every item reports id 0, so ids cannot tell stickers apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        DebugLog.logValue(position)

        var view = convertView
        if (view == null) {
            view = parent?.let { ViewUtils.getInflater(it) }?.inflate(R.layout.item_sticker, parent, false)
            var img = (view?.findViewById(R.id.sticker_image) as ImageView?)!!
            view?.tag = ViewHolder(img)
        }

        val sticker: Sticker = stickerPack.stickers.get(position)
        // A recycled view already carries the ViewHolder set when it was first inflated.
        val viewHolder = view?.tag as ViewHolder

        // Uses the webp image, falling back to png only when webp is null.
        GlideImageDisplayer2.displayImagePlaceholder(
                (sticker.webp ?: sticker.png)?.versions,
                viewHolder.img,
                ImageScaleType.PLAIN,
                100.0f,
                0)

        // Clicking a sticker publishes it together with its pack
        viewHolder.img.onClick {
            DebugLog.clearLog()
            // The listener is replaced on each bind, so a reused view emits the sticker now at its
            // position.
            stickerClicks.onNext(StickerInPack(stickerPack, sticker))
        }
        return view
    }

    data class ViewHolder(var img: ImageView)
}
