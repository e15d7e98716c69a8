package uk.co.valroro.disciple.core.service.common

class MetaPaginationDto2(val next: String? = null)
