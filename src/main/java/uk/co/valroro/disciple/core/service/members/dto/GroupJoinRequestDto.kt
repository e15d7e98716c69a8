package uk.co.valroro.disciple.core.service.members.dto

/**
 * Answer to a join: a pending request for closed groups, or the membership for open ones.
 */
class GroupJoinRequestDto(
    val groupMembershipRequest: GroupMembershipRequestDto? = null,
    val groupMembership: GroupDto? = null
)
