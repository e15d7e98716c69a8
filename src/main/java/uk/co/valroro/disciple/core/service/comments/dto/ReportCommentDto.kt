package uk.co.valroro.disciple.core.service.comments.dto

class ReportCommentDto(
    val id: Int = 0,
    val authorId: Int = 0,
    val reportableType: String = "",
    val reportableId: Int = 0,
    val reason: String? = ""
)
