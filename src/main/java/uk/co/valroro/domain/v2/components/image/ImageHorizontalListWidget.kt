package uk.co.valroro.domain.v2.components.image

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.imagelist.horizontal.ImageHorizontalListUiData
import app.imagelist.horizontal.ImageHorizontalListViewModel
import app.kernel.Widget
import app.widget.media.MediaWidget

/**
 * The images (and videos) of a post side by side, scrolled to the selected one; each shown by a [MediaWidget].
 */
class ImageHorizontalListWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), Widget<ImageHorizontalListViewModel> {

    private val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var owner: LifecycleOwner? = null

    override var vm: ImageHorizontalListViewModel? = null

    private val observer = Observer<ImageHorizontalListUiData> { showImages(it) }

    init {
        addView(container)
    }

    private fun showImages(data: ImageHorizontalListUiData?) {
        data ?: return
        val owner = owner ?: return
        clearImages()
        data.urls.forEach { item ->
            val media = MediaWidget(context)
            container.addView(media, LinearLayout.LayoutParams(width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            media.subscribe(owner, item)
        }
        container.getChildAt(data.selectedImage)?.let { selected -> post { scrollTo(selected.left, 0) } }
    }

    private fun clearImages() {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? MediaWidget)?.unsubscribe()
        }
        container.removeAllViews()
    }

    /** The list is shown again: its images are bound again. */
    fun attachedToWindow() {
        vm?.publishUiData()
    }

    /** The list left the screen: its images let go of their data. */
    fun detachedFromWindow() {
        clearImages()
    }

    override fun unsubscribe() {
        vm?.getUiData()?.removeObserver(observer)
        clearImages()
        vm = null
        owner = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: ImageHorizontalListViewModel) {
        unsubscribe()
        this.vm = vm
        this.owner = owner
        vm.getUiData().observe(owner, observer)
    }
}
