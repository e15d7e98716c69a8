/*
 * Defines two kinds of group list row, each with an id for Identifiable.
 */
package uk.co.valroro.disciple.core.repository.groups.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.account.switchmaps.Identifiable

sealed class GroupListEntry(override val id: String) : Identifiable {
    class GroupFooter : GroupListEntry(GroupListFooter.GROUP_FOOTER.name)
    /**
     * The id is the group name, or group.id when the name is null.
     */
    class GroupItem(val group : Group, var unreadPosts: Int) : GroupListEntry(group.name ?: group.id)
}
