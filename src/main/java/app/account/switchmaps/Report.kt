package app.account.switchmaps

/**
 * Every field has a default, so Report() works with no arguments; reason may also be null.
 */
data class Report(
    val id: Int = 0,
    val authorId: Int = 0,
    val reportableType: String = "",
    val reportableId: Int = 0,
    val reason: String? = ""
)
