/*
 * Shows one GIF result in an image cell, loaded through GlideImageDisplayer2. Taps are reported
 * with the bound result and its image view.
 */
package app.giphy

import android.view.View
import android.widget.ImageView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GiphyViewHolder(val root: View, onClick: (GifResult, View) -> Unit): BaseEndlessListViewHolder2<GifResult, Nothing>(root) {
    /**
     * This is null until the first bind, and the click handler's let ignores taps made before
     * then.
     */
    var element: GifResult? = null
    private val image1 by lazy { root.findViewById<ImageView>(R.id.image1)!! }

    init {
        // The listener is set once at construction. It reads element when tapped, so a recycled
        // holder reports its latest bound item.
        root.onClick {
            element?.let { onClick(it, image1) }
        }
    }
    override fun bindCustomView(element: GifResult, viewState: Nothing?) {
        super.bindCustomView(element, viewState)
        this.element = element
        GlideImageDisplayer2.displayGif(image1, element.image ?: "")
        // The transition name comes from the row position, e.g. row 3 gets zoomy_3.
        image1.setTransitionName("zoomy_" + adapterPosition)
    }
}
