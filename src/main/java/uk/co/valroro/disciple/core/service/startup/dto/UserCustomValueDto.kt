package uk.co.valroro.disciple.core.service.startup.dto

class UserCustomValueDto(
    val fieldId: String,
    val value: String? = null,
    val urlType: String? = null
)
