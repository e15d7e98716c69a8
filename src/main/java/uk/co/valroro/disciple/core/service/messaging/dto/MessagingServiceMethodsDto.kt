/*
 * Groups string constants for messaging: stream method names, and the keys used for pubnub
 * broadcast intents.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

class MessagingServiceMethodsDto {

    companion object {

        /**
         * Unlike the other method names, STREAMING ends with a pipe and VIEWERS ends with a colon.
         */
        const val STREAMING = "Streaming|"

        const val VIEWERS = "Viewers:"

        const val PREPARING_STREAM = "PreparingStream"

        /**
         * These names differ from the ControlChannelActionDto names: BeginStreaming here against
         * BeginStream there, and FinishedStreaming against FinishedStream.
         */
        const val BEGIN_STREAMING = "BeginStreaming"

        const val END_STREAM = "EndStream"

        const val FINISHED_STREAMING = "FinishedStreaming"

        // Messaging service broadcast intents

        const val BROADCAST_PUBNUB_INTENT = "pubnub"

        const val BROADCAST_PUBNUB_MESSAGE = "message"

        const val BROADCAST_PUBNUB_METHOD = "method"

        const val BROADCAST_PUBNUB_SUCCESS = "success"

        const val BROADCAST_PUBNUB_CHANNEL = "channel"
    }
}
