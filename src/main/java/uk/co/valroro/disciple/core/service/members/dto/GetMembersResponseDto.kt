/*
 * Holds one page of users and its pagination metadata; the user list defaults to empty.
 */
package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GetMembersResponseDto(val users: List<ParticipantDto> = emptyList(), val meta: MetaPaginationDto)
