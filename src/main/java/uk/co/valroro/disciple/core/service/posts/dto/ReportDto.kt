package uk.co.valroro.disciple.core.service.posts.dto

class ReportDto(
    val id: Int = 0,
    val authorId: Int = 0,
    val reportableType: String = "",
    val reportableId: Int = 0,
    val reason: String? = ""
)
