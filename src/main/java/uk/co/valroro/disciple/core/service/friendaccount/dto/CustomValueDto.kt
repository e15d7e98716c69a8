package uk.co.valroro.disciple.core.service.friendaccount.dto

class CustomValueDto(
    val fieldId: String,
    val value: String? = null,
    val urlType: String? = null
)
