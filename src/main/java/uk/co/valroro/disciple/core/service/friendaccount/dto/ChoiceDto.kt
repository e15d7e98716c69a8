package uk.co.valroro.disciple.core.service.friendaccount.dto

class ChoiceDto(val id: String, val label: String)
