package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * The PubNub channels the app talks on (names come from the configuration, see PubnubChannelNamesDto).
 */
enum class ChannelDto {
    CONTROL, CONTROL_V2, PRESENCE, LIVESTREAM
}
