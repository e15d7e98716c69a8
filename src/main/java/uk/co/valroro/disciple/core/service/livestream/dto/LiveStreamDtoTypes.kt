package uk.co.valroro.disciple.core.service.livestream.dto

enum class LiveStreamDtoTypes {
    bambuser
}
