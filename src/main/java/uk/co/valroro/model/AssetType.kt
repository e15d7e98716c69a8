package uk.co.valroro.model

/** What comments are attached to: posts, or archive files (articles); the name is the API's path segment. */
enum class AssetType {
    posts, files
}
