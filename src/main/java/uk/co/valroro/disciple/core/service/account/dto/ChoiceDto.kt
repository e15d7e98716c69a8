package uk.co.valroro.disciple.core.service.account.dto

class ChoiceDto(val id: String, val label: String)
