/*
 * Pairs a group with a user who requests membership.
 */
package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.account.switchmaps.Identifiable

class GroupMembershipRequest(
    val group: Group,
    val user: Friend
) : Identifiable {

    /**
     * Joins the two ids; for example, g1 and u7 give g1_u7.
     */
    override val id = group.id + "_" + user.id
}
