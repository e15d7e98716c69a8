package uk.co.valroro.disciple.core.service.activities.dto

class ActivitiesTotalCountDto(val totalCount: Int = 0)
