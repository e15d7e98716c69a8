/*
 * Logs each publish result. It keeps no state, so one shared instance serves every publish call in
 * the messaging service.
 */
package app.messaging.pubnub

import android.util.Log
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus

class PublishCallback : PNCallback<PNPublishResult> {

    override fun onResponse(result: PNPublishResult?, status: PNStatus) {
        Log.i("MessaagingPubnub2", "Publish: $result")
    }

    companion object {
        val instance = PublishCallback()
    }
}
