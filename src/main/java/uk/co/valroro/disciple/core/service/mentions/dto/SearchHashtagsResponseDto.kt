package uk.co.valroro.disciple.core.service.mentions.dto

class SearchHashtagsResponseDto(val hashtags: List<HashtagSearchItemDto> = emptyList())
