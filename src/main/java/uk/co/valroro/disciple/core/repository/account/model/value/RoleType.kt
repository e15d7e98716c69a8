package uk.co.valroro.disciple.core.repository.account.model.value

/**
 * The role of a user in the community.
 */
enum class RoleType(val value: String) {
    USER("user"),
    ADMINISTRATOR("administrator"),
    ARTIST("artist");

    companion object {
        /**
         * Gets the RoleType whose value matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding RoleType, or USER if none matches.
         */
        fun getByName(name: String?): RoleType =
                values().firstOrNull { it.value == name } ?: USER
    }
}
