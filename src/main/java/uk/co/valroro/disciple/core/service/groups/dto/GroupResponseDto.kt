package uk.co.valroro.disciple.core.service.groups.dto

class GroupResponseDto(val group: GroupDto)
