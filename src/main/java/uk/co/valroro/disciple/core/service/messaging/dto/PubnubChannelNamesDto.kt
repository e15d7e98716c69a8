/*
 * Holds pubnub channel names and a shared prefix, and builds full channel names by putting the
 * prefix in front. The vals start as null and no code here assigns them, so any non-null value has
 * to be set reflectively, for example by Gson.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

class PubnubChannelNamesDto {

    private val channelControl: String? = null

    private val channelControlV2: String? = null

    private val channelChat: String? = null

    private val channelPresence: String? = null

    private val channelLivestream: String? = null

    private val channelChatLimiter: String? = null

    val subscribeKey: String? = null

    private var prefix: String? = ""

    fun getChannelName(channel: ChannelDto): String? {
        // A null prefix, such as one read from JSON, is reset to empty so that the concatenations
        // below do not begin with "null".
        if (prefix == null) {
            prefix = ""
        }
        // Any channel not listed here returns null rather than a name.
        return when (channel) {
            ChannelDto.CONTROL -> prefix + channelControl
            ChannelDto.CONTROL_V2 -> prefix + channelControlV2
            ChannelDto.PRESENCE -> prefix + channelPresence
            ChannelDto.LIVESTREAM -> prefix + channelLivestream
            else -> null
        }
    }

    /**
     * Builds the name from the prefix and the stream id, so prefix "dev." and id "42" give
     * "dev.livestreams.42"; the channelChat field is not used.
     */
    fun getChatChannelName(liveStreamId: String): String {
        return prefix + "livestreams." + liveStreamId
    }

    fun getPrefix(): String? {
        return prefix
    }

    override fun toString(): String {
        return "channelControl='$channelControl', channelChat='$channelChat', channelPresence='$channelPresence', channelLivestream='$channelLivestream', channelLimiter='$channelChatLimiter', subscribeKey=$subscribeKey, prefix=$prefix"
    }
}
