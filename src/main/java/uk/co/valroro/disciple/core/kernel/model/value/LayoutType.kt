package uk.co.valroro.disciple.core.kernel.model.value

/**
 * This enumeration represents the different kind of layouts for a page.
 *
 */
enum class LayoutType private constructor(val value: String = ""){
    CLASSIC("classic"),
    IMMERSIVE("immersive");

    companion object {

        /**
         * Gets the LayoutType whose value matches the given string.
         *
         * @param v The string representing the value.
         * @return The corresponding LayoutType or null.
         */
        fun fromName(v: String): LayoutType? {
            // Exact, case-sensitive match on value, so unknown or differently cased strings give
            // null.
            for (c in values()) {
                if (c.value == v) {
                    return c
                }
            }
            return null
        }
    }
}
