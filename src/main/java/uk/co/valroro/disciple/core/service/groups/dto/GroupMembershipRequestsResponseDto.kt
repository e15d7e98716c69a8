package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GroupMembershipRequestsResponseDto(
    val groupMembershipRequests: List<GroupMembershipRequestDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
