package uk.co.valroro.disciple.core.service.comments.dto

class ReportCommentRequestDto(val reason: String?, @Transient val commentId: String)
