/*
 * Function object that passes an error straight to the activity's initStreamError method.
 */
package uk.co.valroro.domain.livechat

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class InitStreamErrorForwarder(private val activity: ArtistBroadcastActivity2) : (BasicError) -> Unit {
    override fun invoke(p1: BasicError) {
        activity.initStreamError(p1)
    }
}
