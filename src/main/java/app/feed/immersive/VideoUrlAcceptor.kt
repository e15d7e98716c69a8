/*
 * RxJava consumer for a video URL lookup on one player view holder. An error is only logged. A URL
 * is parsed into the holder's mediaUri, and a new ExoPlayerViewHelper is built on the container
 * and initialized with the given playback info.
 */
package app.feed.immersive

import android.net.Uri
import app.core.either.Either
import app.log.DebugLog
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import io.reactivex.functions.Consumer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo

class VideoUrlAcceptor(
        private val holder: VerticalPostContentAdapter.SimpleExoPlayerViewHolder,
        private val container: Container,
        private val info: PlaybackInfo
) : Consumer<Either<BasicError, UrlVideo>> {
    override fun accept(result: Either<BasicError, UrlVideo>) {
        result.either(
                { error -> DebugLog.logMessage("Error playing video $error") },
                { url ->
                    holder.mediaUri = Uri.parse(url.url)
                    // The helper is bound to the URI just parsed, and playback resumes from info.
                    holder.helper = ExoPlayerViewHelper(container, holder, holder.mediaUri!!)
                    holder.helper?.initialize(info)
                }
        )
    }
}
