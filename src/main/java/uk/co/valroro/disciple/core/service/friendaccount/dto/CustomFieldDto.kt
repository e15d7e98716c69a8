package uk.co.valroro.disciple.core.service.friendaccount.dto

class CustomFieldDto(
    val id: String,
    val title: String,
    val valueType: String?,
    val mandatory: Boolean = false,
    val showOnOnboarding: Boolean = false,
    val public: Boolean = false,
    val choices: List<ChoiceDto> = emptyList()
)
