package app.account.switchmaps

/**
 * Mutable holder for a user id and an optional IntArray; equality compares that array by
 * reference.
 */
data class Mention(
    var userId: Long,
    var indices: IntArray?
)
