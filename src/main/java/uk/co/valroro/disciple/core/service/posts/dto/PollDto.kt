package uk.co.valroro.disciple.core.service.posts.dto

import org.joda.time.DateTime

class PollDto(
    val id: Long,
    val endsAt: DateTime? = null,
    val resultsHiddenUntilFinished: Boolean = false,
    val resultsHiddenUntilVoted: Boolean = false,
    val questions: List<QuestionDto> = emptyList()
)
