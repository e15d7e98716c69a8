/*
 * Function object that passes a go-live error straight to the activity's onNotifyGoLiveError.
 */
package uk.co.valroro.domain.livechat

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class GoLiveErrorForwarder(private val activity: ArtistBroadcastActivity2) : (BasicError) -> Unit {
    override fun invoke(p1: BasicError) {
        activity.onNotifyGoLiveError(p1)
    }
}
