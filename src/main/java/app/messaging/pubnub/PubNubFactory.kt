/*
 * Abstracts PubNub client creation so the messaging service can rebuild clients.
 */
package app.messaging.pubnub

import com.pubnub.api.PubNub

interface PubNubFactory {
    fun create(): PubNub
}
