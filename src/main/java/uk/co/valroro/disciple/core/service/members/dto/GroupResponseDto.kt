package uk.co.valroro.disciple.core.service.members.dto

/** The members API sends the same group response as the groups API. */
typealias GroupResponseDto = uk.co.valroro.disciple.core.service.groups.dto.GroupResponseDto
