package uk.co.valroro.disciple.core.service.posts.dto

class ReportResponseDto(val report: ReportDto)
