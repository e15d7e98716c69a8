package uk.co.valroro.disciple.core.service.posts.dto

class PollVoteResponseDto(val poll: PollDto)
