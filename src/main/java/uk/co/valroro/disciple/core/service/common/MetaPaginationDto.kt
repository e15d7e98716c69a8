package uk.co.valroro.disciple.core.service.common

class MetaPaginationDto(val next: String? = null)
