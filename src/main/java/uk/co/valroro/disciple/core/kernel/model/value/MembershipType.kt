package uk.co.valroro.disciple.core.kernel.model.value

/**
 * Who can join a group: anyone (public), on request (private), by invitation only (secret), or everyone is a member (mandatory).
 */
enum class MembershipType(val value: String) {
    PUBLIC("public"),
    PRIVATE("private"),
    SECRET("secret"),
    MANDATORY("mandatory");

    companion object {
        /** The constant whose value matches [name], or PUBLIC if none does. */
        fun fromName(name: String): MembershipType = values().firstOrNull { it.value == name } ?: PUBLIC
    }
}
