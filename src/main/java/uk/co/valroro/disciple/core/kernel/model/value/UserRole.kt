package uk.co.valroro.disciple.core.kernel.model.value

/**
 * The role of the current user in a group.
 */
enum class UserRole(val value: String) {
    MEMBER("member"),
    MODERATOR("moderator"),
    ADMINISTRATOR("administrator");

    companion object {
        /** The constant whose value matches [name], or MEMBER if none does. */
        fun fromName(name: String): UserRole = values().firstOrNull { it.value == name } ?: MEMBER
    }
}
