package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A message of the live stream control channel.
 */
class ControlChannelDto(
    val action: ControlChannelActionDto? = null,
    @SerializedName("stream_id") val streamId: String? = null,
    @SerializedName("group_id") val groupId: String? = null
) {
    /** The message as JSON. */
    fun serialize(): String = Gson().toJson(this)

    companion object {
        fun preparingStream(streamId: String?, groupId: String?) =
            ControlChannelDto(ControlChannelActionDto.PREPARING_STREAM, streamId, groupId)

        fun beginStream(groupId: String?, streamId: String?) =
            ControlChannelDto(ControlChannelActionDto.BEGIN_STREAM, streamId, groupId)

        fun streamingStream(groupId: String?, streamId: String?) =
            ControlChannelDto(ControlChannelActionDto.STREAMING, streamId, groupId)

        fun finishedStream(groupId: String?, streamId: String?) =
            ControlChannelDto(ControlChannelActionDto.FINISHED_STREAM, streamId, groupId)

        fun endStream(groupId: String?, streamId: String?) =
            ControlChannelDto(ControlChannelActionDto.END_STREAM, streamId, groupId)
    }
}
