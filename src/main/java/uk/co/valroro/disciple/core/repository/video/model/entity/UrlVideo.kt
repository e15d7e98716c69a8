package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri

/**
 * A video read from its URL.
 */
open class UrlVideo(id: Long, val url: String) : Video(id) {

    override val uri: Uri
        get() = Uri.parse(url)
}
