package uk.co.valroro.disciple.core.service.livestream.dto

class FetchLiveStreamUrlResponseDto(val livestream: LiveStreamDto)
