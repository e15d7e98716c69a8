package uk.co.valroro.disciple.core.service.activities.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class ActivitiesResponseDto(
    val activities: List<ActivityDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
