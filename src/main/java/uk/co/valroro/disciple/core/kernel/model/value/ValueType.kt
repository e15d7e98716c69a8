package uk.co.valroro.disciple.core.kernel.model.value

/**
 * The kind of value a custom user field holds.
 */
enum class ValueType(val value: String) {
    TEXT("text"),
    DATE("date"),
    URL("url"),
    SINGLE("single"),
    MULTIPLE("multiple");

    companion object {
        /**
         * Gets the ValueType whose value matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding ValueType, or TEXT if none matches.
         */
        fun getByName(name: String?): ValueType =
                values().firstOrNull { it.value == name } ?: TEXT
    }
}
