package uk.co.valroro.disciple.core.service.hashtag.dto

class HashtagSearchResponseDto(val hashtags: List<HashtagSearchItemDto> = emptyList())
