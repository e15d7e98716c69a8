package uk.co.valroro.disciple.core.service.hashtag.dto

class HashTagFollowingResponseDto(val hashtags: List<HashtagSearchItemDto> = emptyList())
