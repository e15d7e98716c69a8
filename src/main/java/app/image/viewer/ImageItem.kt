/*
 * Holds an image URL with its width-to-height aspect ratio.
 */
package app.image.viewer

data class ImageItem(val aspect: Float, val url: String) {
    override fun toString(): String = "ImageViewAdapterData(aspect=$aspect, url=$url)"
}
