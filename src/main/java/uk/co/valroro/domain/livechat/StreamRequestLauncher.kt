/*
 * Starts the broadcast activity for a result through the wrapped fragment, so the result comes
 * back to that fragment with the STREAM_REQUEST ordinal as its request code.
 */
package uk.co.valroro.domain.livechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.picker.ActivityRequestCode

class StreamRequestLauncher(private val fragment: Fragment) : (FragmentActivity, String?) -> Unit {
    override fun invoke(activity: FragmentActivity, streamName: String?) {
        fragment.startActivityForResult(
            ArtistBroadcastActivity2.create(activity, streamName),
            ActivityRequestCode.STREAM_REQUEST.ordinal
        )
    }
}
