package uk.co.valroro.exoplayer

import android.content.Context
import android.net.Uri

/** An HLS stream (remote .m3u8 playlist) for DemoPlayer, requested with [userAgent]. */
class HlsSource(
    context: Context?,
    val userAgent: String,
    url: String,
    val bandwidthMeter: HlsBandwidthMeter
) : DemoPlayer.PlayerSource {
    override val context: Context = context!!
    override val uri: Uri = Uri.parse(url)
}
