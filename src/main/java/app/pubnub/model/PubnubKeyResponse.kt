/*
 * App model of the PubNub publish key, which is null by default.
 */
package app.pubnub.model

data class PubnubKeyResponse(
    val pubnubPublishKey: String? = null
)
