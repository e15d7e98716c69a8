/*
 * Keeps its own copy of post media plus a selected index, and publishes a freshly built UI
 * snapshot to LiveData whenever either changes. Each snapshot maps every media entry to an image
 * item and turns on dots only when there are two or more entries. Publishing uses setValue, so
 * changes must happen on the main thread.
 */
package app.imagelist.horizontal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.media.PostMedia
import app.widget.media.ImageItem

class ImageHorizontalListViewModel {

    private val uiData = MutableLiveData<ImageHorizontalListUiData>()
    private val mediaList = mutableListOf<PostMedia>()

    var selectedImage: Int = 0
        set(value) {
            field = value
            publishUiData()
        }

    val mediaCount: Int
        get() = mediaList.size

    fun setMediaList(mediaList: List<PostMedia>) {
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)
        publishUiData()
    }

    fun getUiData(): LiveData<ImageHorizontalListUiData> {
        return uiData
    }

    fun buildUiData(): ImageHorizontalListUiData {
        val selected = selectedImage
        // One entry gives false, so a single image shows no dots.
        val showDots = mediaList.size > 1
        val urls = mediaList.map { ImageItem(ImageItem.createMediaData(it.url, it.premium, it.type, it.width, it.height)) }
        return ImageHorizontalListUiData(selected, showDots, urls)
    }

    fun publishUiData() {
        uiData.value = buildUiData()
    }
}
