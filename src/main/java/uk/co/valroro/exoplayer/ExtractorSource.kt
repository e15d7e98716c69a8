package uk.co.valroro.exoplayer

import android.content.Context
import android.net.Uri

/**
 * A single media file (local or remote MP4) for DemoPlayer, requested with [userAgent];
 * [renderType] is how the video fills the view (1 = fit, 2 = crop).
 */
class ExtractorSource(
    context: Context?,
    val userAgent: String,
    override val uri: Uri,
    val renderType: Int
) : DemoPlayer.PlayerSource {
    override val context: Context = context!!
}
