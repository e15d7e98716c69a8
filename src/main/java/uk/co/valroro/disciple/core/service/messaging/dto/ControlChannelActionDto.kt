/*
 * Maps control channel action names to enum values in two ways: Gson uses the SerializedName
 * annotations, while create and serialize convert by hand through serialName.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

enum class ControlChannelActionDto(val serialName: String) {
    @SerializedName("PreparingStream") PREPARING_STREAM("PreparingStream"),
    @SerializedName("BeginStream") BEGIN_STREAM("BeginStream"),
    @SerializedName("FinishedStream") FINISHED_STREAM("FinishedStream"),
    @SerializedName("Streaming") STREAMING("Streaming"),
    @SerializedName("EndStream") END_STREAM("EndStream"),
    @SerializedName("StreamViewers") STREAM_VIEWERS("StreamViewers"),
    @SerializedName("RestartedStream") RESTARTED_STREAM("RestartedStream"),

    // invalid
    INVALID("invalid");

    fun serialize(): String {
        return serialName
    }

    companion object {
        /**
         * Scans the values in declaration order for the first exact serialName match; a null or
         * unknown string returns null.
         */
        fun create(str: String?): ControlChannelActionDto? {
            ControlChannelActionDto.values().forEach {
                if (it.serialName == str) {
                    return it
                }
            }
            return null
        }
    }
}
