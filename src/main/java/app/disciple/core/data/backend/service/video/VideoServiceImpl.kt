package app.disciple.core.data.backend.service.video

import app.ads.video.VideoAdService
import app.core.either.Either
import backend.endpoint.setupRetrofitEndpoint
import io.reactivex.Observable
import uk.co.valroro.disciple.backend.service.video.VideoServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

/** Video urls and video ads from the backend. */
class VideoServiceImpl(val retrofit: VideoServiceRetrofit) : VideoAdService {

    override fun loadVideoAd(videoId: Long): Observable<Either<BasicError, VideoAdResponseDto>> =
        retrofit.getVideoAdUrl(videoId).setupRetrofitEndpoint()

    override fun getVideoUrl(videoId: Long): Observable<Either<BasicError, String>> =
        retrofit.getVideoUrl(videoId).setupRetrofitEndpoint()
}
