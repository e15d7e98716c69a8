package uk.co.valroro.disciple.core.service.giphy.dto

class GiphySearchResultDto(val data: List<GifResultDto> = emptyList())
