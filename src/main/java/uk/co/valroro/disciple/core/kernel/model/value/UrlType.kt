package uk.co.valroro.disciple.core.kernel.model.value

/**
 * This enumeration represents the different types of specific urls.
 *
 */
enum class UrlType(val value: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    SOUNDCLOUD("soundcloud"),
    SPOTIFY("spotify"),
    LINKEDIN("linkedin"),
    TWITTER("twitter"),
    REDDIT("reddit"),
    NONE("");

    companion object {
        /**
         * Gets the UrlType whose value matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding UrlType, or NONE if none matches.
         */
        fun getByName(name: String): UrlType {
            // Unknown names, including the empty string, resolve to NONE.
            var result = UrlType.NONE
            // Match is exact and case-sensitive; values are distinct, so at most one entry
            // matches.
            for (c in values()) {
                if (c.value == name) {
                    result = c
                }
            }

            return result
        }
    }
}
