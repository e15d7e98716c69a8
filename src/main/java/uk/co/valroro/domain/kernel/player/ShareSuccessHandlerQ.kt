/*
 * Wraps ExoPlayerVODFragment2 as a three-argument function, passing each share text, type and link
 * unchanged to its onShareSuccess.
 */
package uk.co.valroro.domain.kernel.player

import app.inject.video.ShareType
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink

class ShareSuccessHandlerQ(private val fragment: ExoPlayerVODFragment2) : Function3<String, ShareType, ShareLink, Unit> {
    override fun invoke(text: String, shareType: ShareType, shareLink: ShareLink) {
        fragment.onShareSuccess(text, shareType, shareLink)
    }
}
