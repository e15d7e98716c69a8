/*
 * Declares lookups by video id that yield, as an Observable of either an error or a result, a
 * single video or a chain optionally including an ad.
 */
package app.video.repository

import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain

interface VideoRepository {
    fun loadVideo(videoId: Long): Observable<Either<BasicError, UrlVideo>>
    fun loadVideos(videoId: Long, withAd: Boolean): Observable<Either<BasicError, VideoChain>>
    fun videosFromUrl(url: String?): VideoChain
}
