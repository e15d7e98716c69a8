package uk.co.valroro.disciple.core.service.friendaccount.dto

class CustomUserFieldsDto(val customUserFields: List<CustomFieldDto> = emptyList())
