/*
 * Carries the livestream chat heartbeat interval, which stays zero unless a value is supplied.
 */
package uk.co.valroro.disciple.core.service.config.dto

class LivestreamChatDto {

    val heartbeatInterval: Int = 0
}
