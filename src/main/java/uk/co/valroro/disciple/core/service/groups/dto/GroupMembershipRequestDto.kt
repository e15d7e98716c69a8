package uk.co.valroro.disciple.core.service.groups.dto

class GroupMembershipRequestDto(val group: GroupDto?, val user: FriendDto)
