package app.account.switchmaps

/**
 * Immutable width and height pair; neither value is checked for range.
 */
data class VideoThumbnailDimensions (
    val width : Int,
    val height : Int
)
