package uk.co.valroro.disciple.core.service.account.dto

class CustomUserFieldsDto(val customUserFields: List<CustomFieldDto> = emptyList())
