package uk.co.valroro.disciple.core.service.members.dto

class GroupMembershipRequestDto(val group: GroupDto, val user: ParticipantDto)
