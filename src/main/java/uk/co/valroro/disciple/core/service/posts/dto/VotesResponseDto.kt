package uk.co.valroro.disciple.core.service.posts.dto

class VotesResponseDto(val votes: List<VoteDto> = emptyList())

class VoteDto(val questionId: Long)
