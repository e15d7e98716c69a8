package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

class GroupMembershipRequest(
    val group: Group,
    val user: Friend
) : WithEntityId {

    override val id = group.id + "_" + user.id
}
