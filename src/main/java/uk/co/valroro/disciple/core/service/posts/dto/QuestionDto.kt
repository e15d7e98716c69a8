package uk.co.valroro.disciple.core.service.posts.dto

class QuestionDto(
    val id: Long,
    val content: String? = null,
    var voted: Boolean = false,
    val votesCount: Int = 0
)
