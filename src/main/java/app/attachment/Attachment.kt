/*
 * Common shape of a comment attachment: an analytics media type plus binding its thumbnail into a
 * container view.
 */
package app.attachment

import android.view.ViewGroup
import app.analytics.AnalyticsReporter

interface Attachment {
    val type: AnalyticsReporter.PostMediaType
    fun bindThumbnail(mediaThumb: ViewGroup)
}
