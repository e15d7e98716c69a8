package uk.co.valroro.disciple.core.kernel.model.value

/**
 * Whether the current user is a member of a group, or has asked to join it.
 */
enum class UserMembership(val value: String) {
    MEMBER("member"),
    NOT_MEMBER("not_member"),
    REQUESTED("requested");

    companion object {
        /** The constant whose value matches [name], or NOT_MEMBER if none does. */
        fun fromName(name: String): UserMembership = values().firstOrNull { it.value == name } ?: NOT_MEMBER
    }
}
