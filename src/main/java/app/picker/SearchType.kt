package app.picker

/**
 * What the search icon of the action bar searches: nothing (no icon), hashtags or the archive.
 */
enum class SearchType {
    NONE,
    HASHTAG,
    ARCHIVE
}
