package uk.co.valroro.disciple.core.kernel.model.value

/**
 * How another user stands to the current user.
 */
enum class Relationship(val value: String) {
    SELF("self"),
    FRIEND("friend"),
    INCOMING_FRIEND_REQUEST("incoming_friend_request"),
    OUTGOING_FRIEND_REQUEST("outgoing_friend_request"),
    NO_RELATION("no_relation");

    companion object {
        /**
         * Gets the Relationship whose value (or constant name) matches the given string.
         *
         * @param name The string representing the value.
         * @return The corresponding Relationship, or NO_RELATION if none matches.
         */
        fun getByName(name: String): Relationship =
                values().firstOrNull { it.value == name || it.name == name } ?: NO_RELATION
    }
}
