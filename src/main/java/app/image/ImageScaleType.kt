package app.image

/**
 * How GlideImageDisplayer2 draws an image: as it is, or cropped to a circle for an avatar.
 */
enum class ImageScaleType {
    PLAIN,
    ROUNDED_AVATAR
}
