package uk.co.valroro.disciple.core.service.members.dto

/** The members API sends the same group as the groups API. */
typealias GroupDto = uk.co.valroro.disciple.core.service.groups.dto.GroupDto
