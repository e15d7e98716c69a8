/*
 * Contract for loading a video's ad data or its URL by ID, each emitted as either a BasicError or
 * the result.
 */
package app.ads.video

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

interface VideoAdService {

  fun loadVideoAd(videoId: Long): Observable<Either<BasicError, VideoAdResponseDto>>
  fun getVideoUrl(videoId: Long): Observable<Either<BasicError, String>>
}
