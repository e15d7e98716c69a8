package uk.co.valroro.disciple.core.service.messaging.dto

enum class LiveStreamStateDto {
    OFF, STANDBY, LIVE
}
