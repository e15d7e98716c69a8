package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * Who may post on a group's wall.
 */
enum class PostingPermission(val value: String) {
    EVERYONE("everyone"),
    ADMINISTRATORS("administrators");

    companion object {
        /** The constant whose value matches [name], or EVERYONE if none does. */
        fun fromName(name: String): PostingPermission = values().firstOrNull { it.value == name } ?: EVERYONE
    }
}
