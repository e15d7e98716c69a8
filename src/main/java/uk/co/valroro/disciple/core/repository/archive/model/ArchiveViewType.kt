/*
 * Maps archive view types to their string values and back.
 */
package uk.co.valroro.disciple.core.repository.archive.model

enum class ArchiveViewType(val value: String) {
    GALLERY("gallery"),
    ARTICLE_LIST("article_list"),
    FOLDER("folder"),
    LIST("list");

    companion object {
        fun getByName(name: String): ArchiveViewType {
            // Unmatched names fall back to FOLDER, so "grid" returns FOLDER and "list" returns
            // LIST; matching is case-sensitive.
            var type = FOLDER
            for (item in ArchiveViewType.values()) {
                if (item.value == name) type = item
            }
            return type
        }
    }
}
