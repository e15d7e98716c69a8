/*
 * Snapshot of a horizontal image list: the selected index, whether dots show, and the image items.
 */
package app.imagelist.horizontal

import app.widget.media.ImageItem

data class ImageHorizontalListUiData(
        var selectedImage: Int,
        var showDots: Boolean,
        var urls: List<ImageItem>
)
