package uk.co.valroro.disciple.core.repository.archive.model

/**
 * The kind of an archive item, from its file type.
 */
enum class ArchiveItemType(val value: String) {
    FOLDER("folder"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    DOCUMENT("document"),
    ARTICLE("article"),
    LIVE_STREAM("live_stream"),
    UNKNOWN("");

    companion object {
        /**
         * Gets the ArchiveItemType whose value matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding ArchiveItemType, or UNKNOWN if none matches.
         */
        fun getByName(name: String?): ArchiveItemType =
                values().firstOrNull { it.value == name } ?: UNKNOWN

        /** The type of an item whose file type is [fileType]. */
        fun fromFileType(fileType: String?): ArchiveItemType = getByName(fileType)
    }
}
