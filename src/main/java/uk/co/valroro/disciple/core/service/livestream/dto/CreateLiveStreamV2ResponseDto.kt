package uk.co.valroro.disciple.core.service.livestream.dto

class CreateLiveStreamV2ResponseDto(val livestream: LiveStreamDto)
