package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GetGroupsResponseDto(
    val groups: List<GroupDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
