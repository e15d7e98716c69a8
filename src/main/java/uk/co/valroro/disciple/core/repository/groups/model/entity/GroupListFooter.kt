package uk.co.valroro.disciple.core.repository.groups.model.entity

/** The footer row of the groups list (the link to search for more groups). */
enum class GroupListFooter {
    GROUP_FOOTER
}
