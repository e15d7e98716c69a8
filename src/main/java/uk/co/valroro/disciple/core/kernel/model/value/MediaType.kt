package uk.co.valroro.disciple.core.kernel.model.value

/**
 * The kind of media a post or a comment carries.
 */
enum class MediaType(val value: String) {
    NONE(""),
    IMAGE("image"),
    VIDEO("video"),
    GIF("gif");

    companion object {
        /**
         * Gets the MediaType whose value matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding MediaType, or NONE if none matches.
         */
        fun getByName(name: String?): MediaType =
                values().firstOrNull { it.value == name } ?: NONE
    }
}
