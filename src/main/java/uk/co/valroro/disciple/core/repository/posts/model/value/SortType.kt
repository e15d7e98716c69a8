package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * The order of a wall's posts: newest first, or the most active first.
 */
enum class SortType(val value: String) {
    RECENT("recent"),
    HOTTEST("hottest")
}
