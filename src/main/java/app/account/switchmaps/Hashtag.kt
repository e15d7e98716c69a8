package app.account.switchmaps

/**
 * Mutable holder for a text and an optional IntArray; equality compares that array by reference.
 */
data class Hashtag(
    var text: String,
    var indices: IntArray?
)
