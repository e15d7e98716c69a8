/*
 * Holds a live stream type, which defaults to bambuser, and a nullable group id.
 */
package uk.co.valroro.disciple.core.service.livestream.dto

class CreateLiveStreamV2RequestDto(
        val type: LiveStreamDtoTypes = LiveStreamDtoTypes.bambuser,
        val groupId: String?
)
