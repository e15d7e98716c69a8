package uk.co.valroro.disciple.core.repository.groups.model.entity

import uk.co.valroro.disciple.core.repository.members.model.entity.GroupMembershipRequest

/**
 * A page of requests to join a group, and the link to the next page ([next] is null on the last page).
 */
data class GroupMembershipRequestsResponse(
        val requests: List<GroupMembershipRequest>,
        val next: String?
)
