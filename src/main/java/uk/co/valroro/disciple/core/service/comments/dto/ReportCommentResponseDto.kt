package uk.co.valroro.disciple.core.service.comments.dto

class ReportCommentResponseDto(val report: ReportCommentDto)
