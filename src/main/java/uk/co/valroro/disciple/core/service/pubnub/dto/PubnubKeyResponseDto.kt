package uk.co.valroro.disciple.core.service.pubnub.dto

data class PubnubKeyResponseDto(val pubnubPublishKey: String? = null)
